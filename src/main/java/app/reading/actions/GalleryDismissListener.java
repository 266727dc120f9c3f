/*
 * Holds an ArticleGallery but does nothing on dismiss. The gallery field is not read anywhere in
 * this class.
 */
package app.reading.actions;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.reading.simple.ArticleGallery;

public final class GalleryDismissListener implements DialogInterface.OnDismissListener {

    public final ArticleGallery gallery;

    public GalleryDismissListener(ArticleGallery articleGallery) {
        gallery = articleGallery;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
    }
}
