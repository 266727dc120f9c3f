/*
 * Flow view holder for an article's related stories. bind passes the related articles, the layout
 * width and a new click forwarder to the RelatedStoriesView. updateParallax runs the base parallax
 * and then slides each story card sideways according to the scroll offset.
 */
package app.catalog2;

import android.view.View;

import listeners.ArticleListener;

import com.hola.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.views.RelatedStoriesView;

import display.DisplayUtils;

import feed.ArticleFlowData;

import events.PreviewEventHandler;

import preview.ArticlePreviewLayoutManager;

import app.reading.actions.ReadingSection;

public final class RelatedStoriesViewHolder extends ArticleFlowViewHolder {

    public static final int RELATED_VIEW_TYPE = 0;

    public final RelatedStoriesView relatedStories;

    public RelatedStoriesViewHolder(View itemView) {
        super(itemView);

        relatedStories = (RelatedStoriesView) itemView.findViewById(R.id.related_stories);
    }

    @Override
    public final void updateParallax(int offset) {
        super.updateParallax(offset);

        final RelatedStoriesView view = relatedStories;
        int shift;

        // Worked example, taking a container 1000 px wide, 3 cards, offset 300 and 90 px per 30
        // dp: baseShift is 400, shift is 300 / 3 + 400 = 500, and the cards get 230, 320 and 410.
        // With 2 cards the divisor is 4. A zero or negative offset gives shift 0, so every card is
        // set to 0.
        if (offset > 0) {
            int baseShift = (int) (view.storiesContainer.getWidth() / 2.5);
            shift = offset / (view.storiesContainer.getChildCount() == 2 ? 4 : 3) + baseShift;
        } else {
            shift = 0;
        }

        // The first visible cards keep a larger offset, each next one is shifted 30dp less
        int remaining = Math.min(view.storiesContainer.getChildCount(), 3);
        int index = 0;

        while (index < view.storiesContainer.getChildCount()) {
            int step = DisplayUtils.dpToPx(30);
            int next = remaining - 1;
            int translate = shift - step * remaining;
            // Any non-positive result is clamped to 0, so a card never moves left of its resting
            // place.
            if (translate <= 0 || !(view.storiesContainer.getChildAt(index).getTranslationX() > 0.f)) {
                translate = 0;
            }
            view.storiesContainer.getChildAt(index).setTranslationX(translate);
            ++index;
            remaining = next;
        }
    }

    @Override
    public final void bind(Service service,
                           ArticleFlowData data,
                           ArticleListener presenter,
                           PreviewEventHandler previewHandler,
                           ArticlePreviewLayoutManager callback,
                           ReadingSection section) {
        super.bind(service, data, presenter, previewHandler, callback, section);

        // Skips layouts that have no related_stories view, since findViewById then returned null.
        if (relatedStories == null) return;

        relatedStories.setArticles(data.article.relatedArticles, callback.width, new RelatedStoriesListener(presenter));
    }
}
