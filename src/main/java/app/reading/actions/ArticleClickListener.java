/*
 * Click handler that asks its ArticleDetailsView to open the related article it was given; which
 * view was clicked does not matter.
 */
package app.reading.actions;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.model.RelatedArticle;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

public final class ArticleClickListener implements android.view.View.OnClickListener {

    public final RelatedArticle item;

    public final ArticleDetailsView view;

    public ArticleClickListener(ArticleDetailsView articleDetailsView, RelatedArticle nextArticle) {
        this.view = articleDetailsView;
        this.item = nextArticle;
    }

    @Override
    public final void onClick(View view) {
        // Ensures ArticleDetailsView is initialised.
        ColorDrawable placeholder = ArticleDetailsView.PLACEHOLDER_DRAWABLE;
        // Both fields are final, so every click opens the same related article in the same view.
        this.view.openRelatedArticle(this.item);
    }
}
