/*
 * Glide target that places a loaded Drawable at the left of the title icon label, or of the title
 * label when there is no icon label, and then clears the title text.
 */
package app.reading.actions;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

public final class TitleDrawableTarget extends CustomTarget {

    public final ArticleDetailsView view;

    public TitleDrawableTarget(ArticleDetailsView articleDetailsView) {
        this.view = articleDetailsView;
    }

    @Override
    public final void onResourceReady(Object obj, Transition transition) {
        Drawable drawable = (Drawable) obj;
        ArticleDetailsView articleDetailsView = this.view;
        TextView textView = articleDetailsView.titleIconView;
        TextView textView2 = articleDetailsView.titleView;
        // titleView must be non-null on both branches, since its text is cleared after the
        // drawable is placed.
        if (textView != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            textView2.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        textView2.setText(null);
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {}
}
