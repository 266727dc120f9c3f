/*
 * Listener for the page-set context view that only stores its owning ArticleDetailsPresenter.
 */
package app.reading.actions;

import com.evsanor.pressreader.android.view.CreatePageSetContextView;

public final class PageSetContextCallbacks implements CreatePageSetContextView.Listener {

    public final ArticleDetailsPresenter owner;

    public PageSetContextCallbacks(ArticleDetailsPresenter articleDetailsPresenter) {
        this.owner = articleDetailsPresenter;
    }
}
