/*
 * Builds an article with one related story, binds it into an ArticleDetailsView, and checks that
 * the content layout holds the title, the paragraph and then the related headline, in that order.
 * Clicking the headline's TextView rebinds the same view to the related article. That rebuilds the
 * layout with the related story's title and text at indexes 0 and 1, and with no third child.
 */
package com.evsanor.pressreader.android.reading.nativeflow;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import java.util.ArrayList;

import model.Article;
import model.TextLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An article's related stories under its text: a tap shows the story in the article's place. */
@RunWith(RobolectricTestRunner.class)
public class RelatedStoriesTest {

    /**
     * Gives the article exactly one paragraph, so a bound view holds one title child and one
     * paragraph child before any related headlines.
     */
    static Article article(String id, String title, String text) {
        Article article = new Article();
        article.id = id;
        article.title = new TextLayout(title);
        article.paragraphs.add(new TextLayout(text));
        return article;
    }

    @Test
    public void tappingARelatedStoryShowsIt() {
        Article main = article("b16-main", "Harbour reopens", "Ships are back.");
        Article related = article("b16-rel", "Fishermen return", "Boats left at dawn.");
        main.relatedArticles = new ArrayList<>();
        main.relatedArticles.add(related);
        ArticleDetailsView view = new ArticleDetailsView(RuntimeEnvironment.getApplication(), null, null, null, null);
        view.bind(main, null, null, null, null, null);

        // Title, paragraph, then the related story's headline.
        assertEquals(3, view.getContentLayout().getChildCount());
        TextView story = (TextView) view.getContentLayout().getChildAt(2);
        assertEquals("Fishermen return", story.getText().toString());

        // The assertions below run without idling the looper, so the click must rebind the view
        // and rebuild its layout before performClick returns.
        story.performClick();
        assertEquals(related, view.getArticle());
        assertEquals("Fishermen return", ((TextView) view.getContentLayout().getChildAt(0)).getText().toString());
        assertEquals("Boats left at dawn.", ((TextView) view.getContentLayout().getChildAt(1)).getText().toString());
        // The related story has none of its own: nothing follows its text.
        assertEquals(2, view.getContentLayout().getChildCount());
    }
}
