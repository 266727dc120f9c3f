/*
 * Click handler that opens an external link's URL with a VIEW intent, started from the article
 * view's context.
 */
package app.reading.actions;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;

import app.model.ExternalLink;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

public final class ExternalLinkClickListener implements View.OnClickListener {

    public final ArticleDetailsView articleView;

    public final ExternalLink link;

    public ExternalLinkClickListener(ArticleDetailsView articleView, ExternalLink link) {
        this.articleView = articleView;
        this.link = link;
    }

    @Override
    public final void onClick(View view) {
        // Ensures ArticleDetailsView is initialised.
        ColorDrawable placeholder = ArticleDetailsView.PLACEHOLDER_DRAWABLE;
        // If no installed app handles the parsed URL, startActivity throws
        // ActivityNotFoundException to the caller of onClick.
        articleView.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(link.url)).setFlags(268435456));
    }
}
