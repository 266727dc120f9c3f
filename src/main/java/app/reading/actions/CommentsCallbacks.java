package app.reading.actions;

import app.di2.AppContext;
import model.Article;

import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView;

/**
 * Routes comment-thread actions to the presenter. Sign-in uses its context, and article taps open
 * through its host by publication and id.
 */
public final class CommentsCallbacks implements CommentsThreadView.Listener {

    public final ArticleDetailsPresenter owner;

    public CommentsCallbacks(ArticleDetailsPresenter articleDetailsPresenter) {
        this.owner = articleDetailsPresenter;
    }

    @Override
    public final void onSignInRequested() {
        AppContext.getInstance().getNavigator().showSignIn(owner.context);
    }

    @Override
    public final void onArticleSelected(Article article) {
        String id = article.getId();
        owner.host.openArticle(article.publication, id);
    }

    @Override
    public final void dismiss() {
        owner.dismiss();
    }
}
