/*
 * Forwards related-story taps to the details view's action item. A tap shows the article, and a
 * long press shows it with options at the pressed view, with 0, 0 as the first two arguments.
 */
package com.evsanor.pressreader.android.reading.nativeflow;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.views.RelatedStoriesView;

import model.Article;

public final class RelatedStoriesListener implements RelatedStoriesView.Listener {
    public final ArticleDetailsView view;

    public RelatedStoriesListener(ArticleDetailsView view) {
        this.view = view;
    }

    @Override
    public final void onStoryClick(Article article) {
        view.actionItem.show(article);
    }

    @Override
    public final void onStoryLongClick(View view, Article article) {
        // The view parameter shadows the field, so this.view is needed to reach the details view.
        this.view.actionItem.showWithOptions(0, 0, view, article);
    }
}
