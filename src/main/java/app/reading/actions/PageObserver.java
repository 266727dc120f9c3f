/*
 * A LiveData observer that ignores the emitted value and asks the ArticleDetailsView to refresh
 * its page state on every change.
 */
package app.reading.actions;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

public final class PageObserver implements androidx.lifecycle.Observer {

    public final ArticleDetailsView view;

    public PageObserver(ArticleDetailsView articleDetailsView) {
        view = articleDetailsView;
    }

    @Override
    public final void onChanged(Object obj) {
        view.refreshPageState();
    }
}
