/*
 * Dismiss listener that branches on kind: kind 0, used for the trial not-eligible dialog, disposes
 * the TrialPresenter target's subscriptions; any other kind treats the target as an
 * ArticleGallery.
 */
package app.subscription2;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.reading.simple.ArticleGallery;

import gallery.GalleryDialog;

public final class DualDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DualDismissListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The target is cast inside each branch, so a kind paired with the wrong target type
        // throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((TrialPresenter) this.target).dispose();
                return;
            default:
                ArticleGallery articleGallery = (ArticleGallery) this.target;
                int i = GalleryDialog.Options.mode;
                articleGallery.getClass();
                return;
        }
    }
}
