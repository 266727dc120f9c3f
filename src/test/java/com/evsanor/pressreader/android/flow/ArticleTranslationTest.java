/*
 * Checks article content in the reading flow: related stories under a home feed article, and
 * translation both of a text view's rows and of a single article opened from it. All tests share
 * one ReadingTest helper, started and signed in before each test and stopped after it; issues are
 * placed through it from an inline JSON layout of pages and articles, then opened in the text
 * view. readInFrench is public and static and takes the article's language as a parameter, so
 * another layout can reuse it. rows idles until the text view's adapter stops loading before
 * collecting its texts.
 */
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

    /**
     * JUnit creates a new instance for each test, so every test gets its own helper.
     */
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
        // The related story is looked for among all texts under the article's details view, which
        // is found by type.
        ArticleDetailsView details = ReadingTest.find(article.requireView(), ArticleDetailsView.class);
        assertTrue(ReadingTest.texts(details, new ArrayList<>()).contains("Harbour FC win the derby"));
    }

    @Test
    public void theTextViewShowsTheChosenLanguageThenTheOriginal() throws Exception {
        TextViewFeedFragment fragment = reading.openTextView(reading.placeIssue("ab012026112400000001", "{\"Pages\":[{\"Name\":\"1\",\"Section\":\"News\",\"Articles\":["
                + "{\"Id\":\"t16-1\",\"Title\":\"Harbour reopens\",\"Blocks\":[\"The harbour is open again.\"]}]}]}"));
        // The feed's current language key is kept as the original so the listener can switch back
        // to it.
        LanguageInfo.Entry original = fragment.getFeedState().getLanguageKey();
        LanguageSelectListener listener = new LanguageSelectListener(fragment, original);
        listener.onLanguageSelected(new LanguageInfo.Entry("fr", "French")); // served from the data set's translation
        // rows waits for the reload after the language change before the French title is looked
        // for.
        assertTrue(rows(fragment).toString(), rows(fragment).contains("Le port rouvre"));
        listener.onLanguageSelected(original); // "Show original"
        List<String> rows = rows(fragment);
        assertTrue(rows.toString(), rows.contains("Harbour reopens"));
        // The French title must be gone as well, so the original rows replace the translated ones
        // rather than being added beside them.
        assertFalse(rows.contains("Le port rouvre"));
    }

    /** An issue article without a language, opened from the text view: its tools' translate, French, shows its French text. */
    @Test
    public void anOpenArticleShowsTheLanguageChosenInItsTools() throws Exception {
        readInFrench(reading, null);
    }

    /** The issue's article (in language, none: the layout names none) opened from the text view, French picked in its tools' translate. */
    public static com.evsanor.pressreader.android.oem.Main readInFrench(ReadingTest reading, String language) throws Exception {
        // The id's last digit is 1 without a language and 2 with one, so the two variants are
        // placed as different issues.
        TextViewFeedFragment feed = reading.openTextView(reading.placeIssue("ef03202611300000000" + (language == null ? 1 : 2), "{\"Pages\":[{\"Name\":\"1\",\"Section\":\"Sport\","
                + "\"Articles\":[{\"Id\":\"ef032026113000000001-1-1\",\"Title\":\"Harbour FC sign a keeper\",\"Blocks\":[\"The club signed a new goalkeeper.\"]"
                + (language == null ? "" : ",\"Language\":\"" + language + "\"") + "}]}]}"));
        // Clicking the list's second child opens the article, which the cast below expects on top
        // of the main router.
        feed.getRecyclerView().getChildAt(1).performClick();
        ReadingTest.idle();
        ArticleFragment article = (ArticleFragment) reading.main.getRouter().getTopFragment();
        article.getArticleContent().articleToolsBlock.getChildAt(3).performClick(); // translate: the languages
        android.widget.ListView languages = ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        // Every list item equal to French is clicked by position; if none matches, nothing is
        // clicked.
        for (int i = 0; i < languages.getCount(); i++) {
            if ("French".equals(languages.getItemAtPosition(i))) languages.performItemClick(null, i, i);
        }
        // the text view's notice of the translation: French reopens the article in it
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ReadingTest.idle();
        // The article fragment is looked up again because the confirmation reopens the article.
        article = (ArticleFragment) reading.main.getRouter().getTopFragment();
        List<String> texts = new ArrayList<>();
        // Up to 50 rounds of idling and rereading the details view, stopping once the French title
        // appears; the assertion then needs both the French title and the French body.
        for (int i = 0; i < 50 && !texts.contains("Harbour FC recrute un gardien"); i++) {
            ReadingTest.idle();
            texts = ReadingTest.texts(ReadingTest.find(article.requireView(), ArticleDetailsView.class), new ArrayList<>());
        }
        assertTrue(texts.toString(), texts.contains("Harbour FC recrute un gardien") && texts.contains("Le club a recruté un nouveau gardien."));
        return reading.main;
    }

    static List<String> rows(TextViewFeedFragment fragment) throws Exception {
        // At least three idles run, and at most 100; after the third, idling stops as soon as the
        // adapter is no longer loading. For example, if loading ends after the first idle, three
        // idles still run.
        for (int i = 0; i < 100 && (i < 3 || fragment.getAdapter().isLoading()); i++) ReadingTest.idle();
        return ReadingTest.texts(fragment.getRecyclerView(), new ArrayList<>());
    }
}
