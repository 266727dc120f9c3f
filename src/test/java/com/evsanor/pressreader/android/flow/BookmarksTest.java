package com.evsanor.pressreader.android.flow;

import static org.junit.Assert.assertEquals;

import app.di2.AppContainer;
import app.reading.actions.ReadingSection;
import java.util.ArrayList;
import java.util.List;
import model.Article;
import pagesets.CollectionsHelper;
import smartflow.SmartFlowParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reader's bookmarks: an article saved to the collections shows in openMode(Bookmarks). */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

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
    public void aSavedArticleShowsInTheBookmarks() throws Exception {
        Article article = new Article();
        article.id = "hf-ab01-2";
        CollectionsHelper.addToCollection(AppContainer.getInstance().getServiceManager().getCurrentService(), article, () -> { }).blockingAwait();
        reading.addRouter(null);
        reading.router.openMode(ReadingSection.Bookmarks, new SmartFlowParams(null));
        ReadingTest.idle();
        BookmarksFragment bookmarks = (BookmarksFragment) reading.router.getTopBaseFragment();
        for (int i = 0; i < 100 && (bookmarks.getAdapter() == null || bookmarks.getAdapter().isLoading()); i++) ReadingTest.idle();
        List<String> texts = ReadingTest.texts(bookmarks.getRecyclerView(), new ArrayList<>());
        assertEquals(texts.toString(), true, texts.contains("Markets close higher on energy gains"));
    }
}
