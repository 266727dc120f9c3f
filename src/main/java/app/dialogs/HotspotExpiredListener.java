package app.dialogs;

import android.content.DialogInterface;

/**
 * OK on the "hotspot expired" message: that dialog cannot be cancelled, and OK only closes it.
 */
public final class HotspotExpiredListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
