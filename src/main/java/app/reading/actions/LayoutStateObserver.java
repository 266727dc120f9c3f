/*
 * Observes layout Resource changes for an ArticleDetailsView. Each state is stored on the view,
 * the article text is rebound only when the state is a success, and the footer is rebound for
 * every state.
 */
package app.reading.actions;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import app.dialogs.Resource;
import app.dialogs.ResourceKt;

public final class LayoutStateObserver implements androidx.lifecycle.Observer {

    public final ArticleDetailsView view;

    public LayoutStateObserver(ArticleDetailsView articleDetailsView) {
        view = articleDetailsView;
    }

    @Override
    public final void onChanged(Object obj) {
        Resource state = (Resource) obj;
        ArticleDetailsView view = this.view;
        view.layoutState = state;
        if (ResourceKt.isSuccess(state)) {
            view.bindArticleText();
        }
        view.bindFooter();
    }
}
