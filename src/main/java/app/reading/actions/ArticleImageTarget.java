package app.reading.actions;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import app.images.ImageTarget;
import app.images.transition.ImageTransition;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

@SuppressWarnings("deprecation")
public final class ArticleImageTarget extends ImageTarget {

    public final ArticleDetailsView view;

    public ArticleImageTarget(ArticleDetailsView articleDetailsView) {
        this.view = articleDetailsView;
    }

    @Override
    public final void onResourceReady(Object obj, ImageTransition transition) {
        Bitmap bitmap = (Bitmap) obj;
        ArticleDetailsView articleDetailsView = this.view;
        // The bitmap becomes the logo's bottom drawable and the text is cleared, so only the image
        // shows before onLogoLoaded runs.
        articleDetailsView.logoView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, new BitmapDrawable(articleDetailsView.titleView.getResources(), bitmap));
        articleDetailsView.logoView.setText(null);
        ArticleDetailsView.onLogoLoaded(articleDetailsView);
    }
}
