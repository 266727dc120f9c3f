package app.reading.actions;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import app.dialogs.OrderHelper;

public final class ArticleVisibilityListener implements OrderHelper.ResultCallback {

    public final ArticleDetailsView view;

    public ArticleVisibilityListener(ArticleDetailsView articleDetailsView) {
        view = articleDetailsView;
    }

    @Override
    public final void onResult(boolean success) {
        ArticleDetailsView view = this.view;
        // On failure nothing is changed. On success the progress view is hidden (8 is View.GONE)
        // before the full text shows.
        if (success) {
            view.progressView.setVisibility(8);
            view.showFullText(true);
        }
    }
}
