package app.reading.actions;

import android.view.View;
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
        // On failure nothing is changed. On success the progress view is hidden before the full
        // text shows.
        if (success) {
            view.progressView.setVisibility(View.GONE);
            view.showFullText(true);
        }
    }
}
