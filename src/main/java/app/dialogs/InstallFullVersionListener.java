package app.dialogs;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "Install full version" on the authorization dialog of a limited build: the store page of the
 * app opens (the web page where no store app is installed) and the order ends unsuccessful.
 */
public final class InstallFullVersionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final OrderHelper owner;

    public InstallFullVersionListener(final int kind, final OrderHelper owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        final String packageName = owner.activity.getPackageName();
        try {
            owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            owner.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
        owner.notifyResult(false);
    }
}
