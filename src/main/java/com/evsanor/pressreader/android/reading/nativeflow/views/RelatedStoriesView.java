package com.evsanor.pressreader.android.reading.nativeflow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import display.DisplayUtils;
import model.Article;

/**
 * The related stories of an article, as a row of cards (in storiesContainer) that scrolls
 * sideways; a tap on a card opens its story, a long tap its menu.
 */
public class RelatedStoriesView extends HorizontalScrollView {

    /**
     * Told of the taps on the cards. The feed names them article click / article menu click, the
     * article page story click / story long click: a listener overrides one pair.
     */
    public interface Listener {
        default void onArticleClick(Article article) {
            onStoryClick(article);
        }

        default void onArticleMenuClick(View view, Article article) {
            onStoryLongClick(view, article);
        }

        default void onStoryClick(Article article) {
            onArticleClick(article);
        }

        default void onStoryLongClick(View view, Article article) {
            onArticleMenuClick(view, article);
        }
    }

    public final LinearLayout storiesContainer;

    public RelatedStoriesView(Context context) {
        this(context, null);
    }

    public RelatedStoriesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        storiesContainer = new LinearLayout(context);
        storiesContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(storiesContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * One card per story (none for a null list), each 2/5 of width wide, so two and a half show
     * at once.
     */
    public void setArticles(List<Article> articles, int width, final Listener listener) {
        storiesContainer.removeAllViews();
        if (articles == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(articles.isEmpty() ? GONE : VISIBLE);
        int cardWidth = (int) (width / 2.5);
        int padding = DisplayUtils.dpToPx(8);
        for (final Article article : articles) {
            TextView card = new TextView(getContext());
            card.setPadding(padding, padding, padding, padding);
            card.setMaxLines(4);
            card.setText(article.headline());
            card.setOnClickListener(v -> listener.onArticleClick(article));
            card.setOnLongClickListener(v -> {
                listener.onArticleMenuClick(v, article);
                return true;
            });
            storiesContainer.addView(card, new LinearLayout.LayoutParams(cardWidth, LayoutParams.WRAP_CONTENT));
        }
    }
}
