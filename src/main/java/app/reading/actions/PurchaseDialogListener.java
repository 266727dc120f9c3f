/*
 * A click handler that first dismisses the presenter, then either opens the subscriptions screen
 * or calls e() on the host. The subscriptions screen opens only when the article has no
 * share-target URL, the account is not Free, and the service is authorized. Every other case goes
 * to the host.
 */
package app.reading.actions;

import actions.ActionItem;
import app.di2.AppContainer;
import app.provider.AppConfiguration;
import model.Article;
import model.ShareTarget;
import app.navigation.NavigationController;

public final class PurchaseDialogListener implements ActionItem.OnClickListener {

    public final ArticleDetailsPresenter presenter;
    public final Article issue;

    public PurchaseDialogListener(ArticleDetailsPresenter articleDetailsPresenter, Article article) {
        presenter = articleDetailsPresenter;
        issue = article;
    }

    @Override
    public final void onClick(int which) {
        ArticleDetailsPresenter presenter = this.presenter;
        presenter.dismiss();
        Article issue = this.issue;
        ShareTarget shareTarget;
        boolean missingUrl;
        // missingUrl is true for a null article, a null shareTarget or a null URL; an empty URL
        // still counts as present.
        if (issue != null && (shareTarget = issue.shareTarget) != null && shareTarget.getUrl() != null) {
            missingUrl = false;
        } else {
            missingUrl = true;
        }
        AppConfiguration configuration = AppContainer.getInstance().getConfiguration();
        // For example, a paid, authorized account and an article without a share target opens
        // subscriptions, while the same article on a Free account calls e().
        if (missingUrl && configuration.account.type != AppConfiguration.AccountType.Free && presenter.service.isAuthorized()) {
            NavigationController navigationController = AppContainer.getInstance().getNavigationController();
            NavigationController.openSubscriptions(navigationController, presenter.context);
        } else {
            presenter.hostFragment.e();
        }
    }
}
