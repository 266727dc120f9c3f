/*
 * Click handler that opens the URL of one ArticleLink through LinkOpener, using the context of the
 * owning ArticleDetailsView rather than the context of the clicked view.
 */
package app.reading.actions;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.browser.LinkOpener;
import app.model.ArticleLink;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

public final class ArticleLinkClickListener implements View.OnClickListener {

    public final ArticleDetailsView articleView;

    public final ArticleLink link;

    public ArticleLinkClickListener(ArticleDetailsView articleView, ArticleLink link) {
        this.articleView = articleView;
        this.link = link;
    }

    @Override
    public final void onClick(View view) {
        // Ensures ArticleDetailsView is initialised.
        ColorDrawable placeholder = ArticleDetailsView.PLACEHOLDER_DRAWABLE;
        ArticleDetailsView articleView = this.articleView;
        String url = link.url;
        Context context = articleView.getContext();
        // The url goes to LinkOpener as it is; how an empty or malformed value is handled is up to
        // LinkOpener.
        LinkOpener.open(context, url);
    }
}
