package com.evsanor.pressreader.android.flow;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import bookmarks.LanguageSelectListener;
import com.evsanor.pressreader.android.flow.articles.ArticleFragment;
import com.evsanor.pressreader.android.flow.homefeed.HomeFeedFragment;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import java.util.ArrayList;
import java.util.List;
import language.LanguageInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An article's related stories from the server's links, and the text view read in another language. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTranslationTest {

    final ReadingTest reading = new ReadingTest();

    @Before
    public void start() throws Exception {
        reading.start();
        reading.signIn();
    }

    @After
    public void stop() {
        reading.stop();
    }

    @Test
    public void aHomeArticleShowsTheStoriesItLinksTo() throws Exception {
        reading.openTopNews();
        RecyclerView list = ((HomeFeedFragment) reading.router.getTopBaseFragment()).getRecyclerView();
        list.getChildAt(1).performClick(); // "Harbour bridge reopens after repairs", which links the derby story
        ReadingTest.idle();
        ArticleFragment article = (ArticleFragment) reading.main.getRouter().getTopFragment();
        ArticleDetailsView details = ReadingTest.find(article.requireView(), ArticleDetailsView.class);
        assertTrue(ReadingTest.texts(details, new ArrayList<>()).contains("Harbour FC win the derby"));
    }

    @Test
    public void theTextViewShowsTheChosenLanguageThenTheOriginal() throws Exception {
        TextViewFeedFragment fragment = reading.openTextView(reading.placeIssue("ab012026112400000001", "{\"Pages\":[{\"Name\":\"1\",\"Section\":\"News\",\"Articles\":["
                + "{\"Id\":\"t16-1\",\"Title\":\"Harbour reopens\",\"Blocks\":[\"The harbour is open again.\"]}]}]}"));
        LanguageInfo.Entry original = fragment.getFeedState().getLanguageKey();
        LanguageSelectListener listener = new LanguageSelectListener(fragment, original);
        listener.onLanguageSelected(new LanguageInfo.Entry("fr", "French")); // served from the data set's translation
        assertTrue(rows(fragment).toString(), rows(fragment).contains("Le port rouvre"));
        listener.onLanguageSelected(original); // "Show original"
        List<String> rows = rows(fragment);
        assertTrue(rows.toString(), rows.contains("Harbour reopens"));
        assertFalse(rows.contains("Le port rouvre"));
    }

    static List<String> rows(TextViewFeedFragment fragment) throws Exception {
        for (int i = 0; i < 100 && (i < 3 || fragment.getAdapter().isLoading()); i++) ReadingTest.idle();
        return ReadingTest.texts(fragment.getRecyclerView(), new ArrayList<>());
    }
}
