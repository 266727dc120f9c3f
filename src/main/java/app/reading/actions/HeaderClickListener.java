/*
 * Click handler that forwards clicks to ArticleDetailsView's static onHeaderClicked for the view
 * given at construction; which view was clicked does not matter.
 */
package app.reading.actions;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

public final class HeaderClickListener implements View.OnClickListener {

    public final ArticleDetailsView articleView;

    public HeaderClickListener(ArticleDetailsView articleView) {
        this.articleView = articleView;
    }

    @Override
    public final void onClick(View view) {
        ArticleDetailsView.onHeaderClicked(articleView);
    }
}
