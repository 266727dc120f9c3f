package com.evsanor.pressreader.android.flow;

import static org.junit.Assert.assertEquals;

import com.evsanor.pressreader.android.flow.articles.ArticleFragment;
import com.hola.ipad.stdviewer.R;
import app.reading.actions.ReadingSection;
import java.util.ArrayList;
import java.util.List;
import smartflow.SmartFlowParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reader's bookmarks: an article saved with its tools' bookmark shows in openMode(Bookmarks). */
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

    /** Opens the issue's text view, its article, and saves it with the tools' bookmark: the picker's OK (the account's "all" collection holds it). */
    private void bookmarkTheArticle(String issueId) throws Exception {
        TextViewFeedFragment feed = reading.openTextView(reading.placeIssue(issueId, "{\"Pages\":[{\"Name\":\"1\",\"Section\":\"Sport\",\"Articles\":["
                + "{\"Id\":\"ef032026121400000001-1-2\",\"Title\":\"Rowing club opens its doors\",\"Blocks\":[\"Visitors can try a boat on Saturday.\"]}]}]}"));
        feed.getRecyclerView().getChildAt(1).performClick();
        ReadingTest.idle();
        ((ArticleFragment) reading.main.getRouter().getTopFragment()).getArticleContent().articleToolsBlock.getChildAt(1).performClick();
        ReadingTest.idle();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ReadingTest.idle();
    }

    /** My Library's "Saved articles" see-all: the bookmarks screen (in its flow router), once loaded. */
    private BookmarksFragment openBookmarks() throws Exception {
        reading.main.findViewById(R.id.tab_my_library).performClick();
        ReadingTest.idle();
        seeAll(reading.main.getWindow().getDecorView()).performClick();
        ReadingTest.idle();
        reading.router = (com.evsanor.pressreader.android.flow.base.FlowRouterFragment) reading.main.getRouter().getTopFragment();
        BookmarksFragment bookmarks = (BookmarksFragment) reading.router.getTopBaseFragment();
        for (int i = 0; i < 100 && (bookmarks.getAdapter() == null || bookmarks.getAdapter().isLoading()); i++) ReadingTest.idle();
        return bookmarks;
    }

    /** The shown "see all" of the "Saved articles" header under view. */
    static android.view.View seeAll(android.view.View view) {
        android.view.View title = view.findViewById(R.id.title);
        if (title instanceof android.widget.TextView && "Saved articles".contentEquals(((android.widget.TextView) title).getText())
                && view.findViewById(R.id.label) != null && view.findViewById(R.id.label).isShown()) return view.findViewById(R.id.label);
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = seeAll(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void anIssueArticleBookmarkedFromItsToolsShowsInTheBookmarksOfMyLibrary() throws Exception {
        bookmarkTheArticle("ef032026121400000001");
        BookmarksFragment bookmarks = openBookmarks();
        List<String> texts = ReadingTest.texts(bookmarks.getRecyclerView(), new ArrayList<>());
        assertEquals(texts.toString(), true, texts.contains("Rowing club opens its doors"));
    }

    /** A saved page set's menu in the bookmarks (its card asks the flow router) shares the set's address, which v1/pagesets gives its reader. */
    @Test
    public void aPageSetsMenuSharesItsAddress() throws Exception {
        try {
            openBookmarks();
            reading.router.getViewModel().getArticleListener().showPageSetMenu(new pagesets.PageSetArgs(new pages.PageSet("ps-ledger-1214", "ab01", null,
                    List.of()), reading.router.getService()), reading.router.requireView());
            ReadingTest.idle();
            android.view.View tools = reading.router.getViewModel().getPopupPresenter().getPopup().getContentView();
            android.widget.ListView list = tools instanceof android.widget.ListView ? (android.widget.ListView) tools
                    : (android.widget.ListView) ((android.view.ViewGroup) tools).getChildAt(0);
            int shares = 0;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                android.view.View row = list.getAdapter().getView(i, null, list);
                android.widget.TextView title = row.findViewById(R.id.menu_action_title);
                if (title != null && reading.main.getString(R.string.btn_share).contentEquals(title.getText()) && row.performClick()) shares++;
            }
            assertEquals(1, shares);
            for (int i = 0; i < 30 && org.robolectric.Shadows.shadowOf(reading.main).peekNextStartedActivity() == null; i++) ReadingTest.idle();
            android.content.Intent shared = org.robolectric.Shadows.shadowOf(reading.main).getNextStartedActivity().getParcelableExtra(android.content.Intent.EXTRA_INTENT);
            assertEquals("The Morning Ledger\nhttp://127.0.0.1:" + reading.server.port() + "/pagesets/ps-ledger-1214",
                    shared.getStringExtra(android.content.Intent.EXTRA_TEXT));
        } finally {
        }
    }

    @Test
    public void aCollectionOpensOnTheCollectionsScreenWithItsArticles() throws Exception {
        bookmarkTheArticle("ab012026112600000001");
        com.evsanor.pressreader.android.reading.nativeflow.model.Collection saved = new com.evsanor.pressreader.android.reading.nativeflow.model.Collection();
        saved.setId("all");
        saved.setName("Saved articles");
        app.di2.AppContainer.getInstance().getNavigationController().openCollection(reading.main.getRouter(), null, saved, "all");
        ReadingTest.idle();
        com.evsanor.pressreader.android.oem.collection.fragment.OemCollectionFragment screen =
                (com.evsanor.pressreader.android.oem.collection.fragment.OemCollectionFragment) reading.main.getRouter().getTopFragment();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 100 && !texts.contains("Rowing club opens its doors"); i++) {
            ReadingTest.idle();
            texts = ReadingTest.texts(screen.getView(), new ArrayList<>());
        }
        assertEquals(texts.toString(), true, texts.contains("Saved articles") && texts.contains("Rowing club opens its doors"));
    }

    @Test
    public void aCollectionMadeInTheBookmarksDialogAndTickedFiltersTheBookmarks() throws Exception {
        bookmarkTheArticle("ef032026121400000002");
        BookmarksFragment bookmarks = openBookmarks();
        List<String> texts = ReadingTest.texts(bookmarks.getRecyclerView(), new ArrayList<>());
        for (int i = 0; i < 100 && !texts.contains("Rowing club opens its doors"); i++) {
            ReadingTest.idle();
            texts = ReadingTest.texts(bookmarks.getRecyclerView(), new ArrayList<>());
        }
        assertEquals(texts.toString(), true, texts.contains("Rowing club opens its doors"));
        bookmarks.getMToolbarTitle().performClick(); // the collections dialog
        ReadingTest.idle();
        collection.CollectionDialog dialog = (collection.CollectionDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.collections_new).performClick();
        ReadingTest.idle();
        dialog.getCreateEditCollectionField().getEditText().setText("Travel");
        dialog.findViewById(R.id.collection_save).performClick(); // made on the server, the list loads again
        android.widget.ListView list = dialog.findViewById(R.id.collections_list);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getCount() == 0); i++) ReadingTest.idle();
        assertEquals("Travel", list.getAdapter().getItem(0));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0); // ticked: the bookmarks show Travel's articles, none
        texts = ReadingTest.texts(bookmarks.getRecyclerView(), new ArrayList<>());
        for (int i = 0; i < 100 && texts.contains("Rowing club opens its doors"); i++) {
            ReadingTest.idle();
            texts = ReadingTest.texts(bookmarks.getRecyclerView(), new ArrayList<>());
        }
        assertEquals(texts.toString(), false, texts.contains("Rowing club opens its doors"));
    }

    /** The collection screen's menu opens the picker of the section's collections; the one chosen opens. */
    @Test
    public void theCollectionsPickerOpensTheChosenCollection() throws Exception {
        // the RSS tabs home's form: the shipped file with its RSS mode set
        app.provider.ShippedConfiguration.withValue("newsFeed", "rssMode", "MULTIPLE_RSS");
        try {
            com.evsanor.pressreader.android.reading.nativeflow.model.Collection harbour = new com.evsanor.pressreader.android.reading.nativeflow.model.Collection();
            harbour.setSlug("news/harbour");
            app.di2.AppContainer.getInstance().getNavigationController().openCollection(reading.main.getRouter(), "", harbour, "");
            ReadingTest.idle();
            com.evsanor.pressreader.android.oem.collection.fragment.OemCollectionFragment screen =
                    (com.evsanor.pressreader.android.oem.collection.fragment.OemCollectionFragment) reading.main.getRouter().getTopFragment();
            com.evsanor.pressreader.android.core.RouterFragment dialogs = screen.dialogRouterOf();
            android.view.View menu = screen.getView().findViewById(com.hola.ipad.stdviewer.R.id.collection_menu);
            for (int i = 0; i < 100 && menu.getVisibility() != android.view.View.VISIBLE; i++) ReadingTest.idle();
            menu.performClick();
            ReadingTest.idle();
            android.view.ViewGroup rows = (android.view.ViewGroup) ((android.view.ViewGroup) dialogs.getTopFragment().getView()).getChildAt(0);
            for (int i = 0; i < rows.getChildCount(); i++) {
                if ("Markets".contentEquals(((android.widget.TextView) rows.getChildAt(i)).getText())) rows.getChildAt(i).performClick();
            }
            ReadingTest.idle();
            com.evsanor.pressreader.android.reading.nativeflow.model.Collection opened =
                    dialogs.getTopFragment().getArguments().getParcelable("COLLECTION");
            assertEquals("col-markets", opened.getId());
        } finally {
            app.provider.ShippedConfiguration.restore();
        }
    }
}
