package app.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens a web address in the device's browser. */
public final class LinkOpener {
    private LinkOpener() {
    }

    public static void open(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
