/*
 * Handles an issues lookup for an article view. On success it shows the issue in the view's
 * context; on failure it opens the issue through the view's router.
 */
package app.reading.actions;

import app.dialogs.OrderHelper;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

public final class IssuesResponseHandler implements OrderHelper.ResponseListener {

    public final ArticleDetailsView view;

    public IssuesResponseHandler(ArticleDetailsView articleDetailsView) {
        this.view = articleDetailsView;
    }

    @Override
    public final void onSuccess(GetIssuesResponse getIssuesResponse) {
        ArticleDetailsView articleDetailsView = this.view;
        // Both paths use the view's issue opener; the success path hands it a Context.
        ArticleDetailsView.getIssueOpener(articleDetailsView).showIssue(articleDetailsView.getContext(), getIssuesResponse);
    }

    @Override
    public final void onFailure(GetIssuesResponse getIssuesResponse) {
        ArticleDetailsView articleDetailsView = this.view;
        // The failure path hands the opener the router instead of a Context, along with the same
        // response and false as the last argument.
        ArticleDetailsView.getIssueOpener(articleDetailsView).openIssue(ArticleDetailsView.getRouter(articleDetailsView), getIssuesResponse, false);
    }
}
