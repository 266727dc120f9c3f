package app.reading.actions;

import app.di2.AppContext;
import app.navigation.NavigationController;
import model.Article;

import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView;

/**
 * Routes comment-thread actions to the presenter. Sign-in and article taps open through the app's
 * navigation, in the router of the presenter's context.
 */
public final class CommentsCallbacks implements CommentsThreadView.Listener {

    public final ArticleDetailsPresenter owner;

    public CommentsCallbacks(ArticleDetailsPresenter articleDetailsPresenter) {
        this.owner = articleDetailsPresenter;
    }

    @Override
    public final void onSignInRequested() {
        // The thread's popup closes first, as the tools do before they navigate: it would cover the sign-in screen.
        owner.dismiss();
        AppContext.getInstance().getNotificationsRepository().showSignIn(NavigationController.getRouterFragment(owner.getContext()), false, false, null);
    }

    @Override
    public final void onArticleSelected(Article article) {
        String id = article.getId();
        AppContext.getInstance().getNotificationsRepository().openArticleDetails(NavigationController.getRouterFragment(owner.getContext()), article);
    }

    @Override
    public final void dismiss() {
        owner.dismiss();
    }
}
