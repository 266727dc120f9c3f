package app.reading.actions;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

public final class PageObserver implements androidx.lifecycle.a0_2 {

    public final ArticleDetailsView view;

    public PageObserver(ArticleDetailsView articleDetailsView) {
        view = articleDetailsView;
    }

    @Override
    public final void g(Object obj) {
        view.refreshPageState();
    }
}
