/*
 * Glide target that, when a bitmap arrives, shows it as the bottom compound drawable of the
 * article view's logo label. It then clears the label's text and tells the view that the logo has
 * loaded.
 */
package app.reading.actions;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

@SuppressWarnings("deprecation")
public final class ArticleImageTarget extends SimpleTarget {

    public final ArticleDetailsView view;

    public ArticleImageTarget(ArticleDetailsView articleDetailsView) {
        this.view = articleDetailsView;
    }

    @Override
    public final void onResourceReady(Object obj, Transition transition) {
        Bitmap bitmap = (Bitmap) obj;
        ArticleDetailsView articleDetailsView = this.view;
        // The resources come from titleView, so the BitmapDrawable takes that view's display
        // density for its scaling.
        articleDetailsView.logoView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, new BitmapDrawable(articleDetailsView.titleView.getResources(), bitmap));
        articleDetailsView.logoView.setText(null);
        ArticleDetailsView.onLogoLoaded(articleDetailsView);
    }
}
