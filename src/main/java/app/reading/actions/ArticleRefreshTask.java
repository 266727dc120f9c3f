/*
 * Runnable that reloads the article view's images, sized to the view's current maximum image
 * width.
 */
package app.reading.actions;

import android.graphics.drawable.ColorDrawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

public final class ArticleRefreshTask implements Runnable {
    public final ArticleDetailsView view;

    public ArticleRefreshTask(ArticleDetailsView articleDetailsView) {
        this.view = articleDetailsView;
    }

    @Override
    public final void run() {
        // Ensures ArticleDetailsView is initialised.
        ColorDrawable placeholder = ArticleDetailsView.PLACEHOLDER_DRAWABLE;
        ArticleDetailsView articleDetailsView = this.view;
        // The width is read when the task runs, not when it is built, so a layout change made
        // before the task runs is taken into account.
        articleDetailsView.loadImages(articleDetailsView.getImageMaxWidth());
    }
}
