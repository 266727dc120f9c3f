package com.evsanor.pressreader.android.flow;

import static org.junit.Assert.assertEquals;

import com.evsanor.pressreader.android.flow.articles.ArticleFragment;
import com.evsanor.pressreader.android.oem.collection.fragment.OemCollectionFragment;
import com.google.android.material.tabs.TabLayout;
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

/** The reader's bookmarks (an article saved with its tools' bookmark) and the RSS tabs home's collection screens. */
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
        picker(issueId).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ReadingTest.idle();
    }

    /** The picker the bookmark tool of the issue's article (in its text view) opens. */
    private android.app.AlertDialog picker(String issueId) throws Exception {
        TextViewFeedFragment feed = reading.openTextView(reading.placeIssue(issueId, "{\"Pages\":[{\"Name\":\"1\",\"Section\":\"Sport\",\"Articles\":["
                + "{\"Id\":\"r1-2\",\"ArticleId\":\"ef032026121400000001-1-2\",\"Title\":\"Rowing club opens its doors\",\"Blocks\":[\"Visitors can try a boat on Saturday.\"]}]}]}"));
        feed.getRecyclerView().getChildAt(1).performClick();
        ReadingTest.idle();
        return bookmarkTool((ArticleFragment) reading.main.getRouter().getTopFragment());
    }

    /** The picker the article's bookmark tool opens. */
    private static android.app.AlertDialog bookmarkTool(ArticleFragment article) throws Exception {
        article.getArticleContent().articleToolsBlock.getChildAt(1).performClick();
        ReadingTest.idle();
        return (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** The collections the shown picker lists. */
    private static List<String> listed(android.app.AlertDialog picker) {
        android.widget.ListView list = ReadingTest.find(picker.getWindow().getDecorView(), android.widget.ListView.class);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) names.add(String.valueOf(list.getAdapter().getItem(i)));
        return names;
    }

    /** Makes the collections in the bookmarks screen's collections dialog (its New, a name, Save); the dialog, listing them. */
    private static collection.CollectionDialog makeCollections(BookmarksFragment bookmarks, String... names) throws Exception {
        bookmarks.getMToolbarTitle().performClick(); // the collections dialog
        ReadingTest.idle();
        collection.CollectionDialog dialog = (collection.CollectionDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView list = dialog.findViewById(R.id.collections_list);
        for (String name : names) {
            int count = list.getAdapter() == null ? 0 : list.getCount();
            dialog.findViewById(R.id.collections_new).performClick();
            ReadingTest.idle();
            dialog.getCreateEditCollectionField().getEditText().setText(name);
            dialog.findViewById(R.id.collection_save).performClick(); // made on the server, the list loads again
            for (int i = 0; i < 100 && (list.getAdapter() == null || list.getCount() == count); i++) ReadingTest.idle();
        }
        return dialog;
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
            android.content.Intent shared = app.mylibrary.OrderIssueTest.await(() -> org.robolectric.Shadows.shadowOf(reading.main).getNextStartedActivity())
                    .getParcelableExtra(android.content.Intent.EXTRA_INTENT);
            assertEquals("The Morning Ledger\nhttp://127.0.0.1:" + reading.server.port() + "/pagesets/ps-ledger-1214",
                    shared.getStringExtra(android.content.Intent.EXTRA_TEXT));
        } finally {
        }
    }

    /** The RSS tabs home of a new start (the shipped file with its RSS mode set): the collection screen of the tab titled title. */
    private OemCollectionFragment tab(String title) throws Exception {
        reading.main = com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest.startMain();
        TabLayout tabs = null;
        for (int i = 0; i < 100 && (tabs == null || tabs.getTabCount() < 3); i++, ReadingTest.idle()) tabs = ReadingTest.find(reading.main.getWindow().getDecorView(), TabLayout.class);
        for (int i = 0; i < tabs.getTabCount(); i++) if (title.contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).view.performClick();
        ReadingTest.idle();
        androidx.viewpager.widget.ViewPager pager = reading.main.findViewById(R.id.pager);
        return (OemCollectionFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    /** The texts of the screen once it lists the articles the data set keeps for the account in Markets. */
    private static List<String> marketsArticles(OemCollectionFragment screen) throws Exception {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 100 && !texts.contains("Harbour bridge reopens after repairs"); i++, ReadingTest.idle()) texts = ReadingTest.texts(screen.getView(), new ArrayList<>());
        return texts;
    }

    @Test
    public void aCollectionOpensOnTheCollectionsScreenWithItsArticles() throws Exception {
        app.provider.ShippedConfiguration.withValue("newsFeed", "rssMode", "MULTIPLE_RSS");
        try {
            List<String> texts = marketsArticles(tab("Markets"));
            assertEquals(texts.toString(), true, texts.containsAll(List.of("Markets close higher on energy gains", "Harbour bridge reopens after repairs")));
        } finally {
            app.provider.ShippedConfiguration.restore();
        }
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
        android.widget.ListView list = makeCollections(bookmarks, "Travel").findViewById(R.id.collections_list);
        assertEquals("Travel", list.getAdapter().getItem(0));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0); // ticked: the bookmarks show Travel's articles, none
        texts = ReadingTest.texts(bookmarks.getRecyclerView(), new ArrayList<>());
        for (int i = 0; i < 100 && texts.contains("Rowing club opens its doors"); i++) {
            ReadingTest.idle();
            texts = ReadingTest.texts(bookmarks.getRecyclerView(), new ArrayList<>());
        }
        assertEquals(texts.toString(), false, texts.contains("Rowing club opens its doors"));
    }

    /** The collection screen's menu opens the picker of the section's collections; the one chosen opens with the account's articles. */
    @Test
    public void theCollectionsPickerOpensTheChosenCollection() throws Exception {
        app.provider.ShippedConfiguration.withValue("newsFeed", "rssMode", "MULTIPLE_RSS");
        try {
            OemCollectionFragment screen = tab("Harbour life");
            com.evsanor.pressreader.android.core.RouterFragment dialogs = screen.dialogRouterOf();
            android.view.View menu = screen.getView().findViewById(R.id.collection_menu);
            for (int i = 0; i < 100 && !menu.isShown(); i++) ReadingTest.idle();
            menu.performClick();
            ReadingTest.idle();
            android.view.ViewGroup rows = (android.view.ViewGroup) ((android.view.ViewGroup) dialogs.getTopFragment().getView()).getChildAt(0);
            for (int i = 0; i < rows.getChildCount(); i++) {
                if ("Markets".contentEquals(((android.widget.TextView) rows.getChildAt(i)).getText())) rows.getChildAt(i).performClick();
            }
            ReadingTest.idle();
            OemCollectionFragment opened = (OemCollectionFragment) dialogs.getTopFragment();
            assertEquals("col-markets", ((com.evsanor.pressreader.android.reading.nativeflow.model.Collection) opened.getArguments().getParcelable("COLLECTION")).getId());
            assertEquals(true, marketsArticles(opened).contains("Markets close higher on energy gains"));
        } finally {
            app.provider.ShippedConfiguration.restore();
        }
    }

    /** Two collections made on the bookmarks screen: the picker of an issue article's bookmark tool lists them. */
    @Test
    public void theBookmarkToolsPickerListsTheCollectionsMadeOnTheBookmarksScreen() throws Exception {
        makeCollections(openBookmarks(), "Travel", "Food").dismiss();
        assertEquals(List.of("Travel", "Food"), listed(picker("ef032026121400000003")));
    }

    /**
     * An article with comments (the data set's, in region r1-1 of the downloaded issue the reader shows), saved into a
     * collection made on the bookmarks screen: the screen lists it under All and under that collection.
     */
    @Test
    public void anArticleWithCommentsSavedToACollectionShowsUnderIt() throws Exception {
        makeCollections(openBookmarks(), "Travel").dismiss();
        bookmarkTheArticle("ef032026121400000005"); // saved, in no collection
        com.evsanor.pressreader.android.NewspaperView reader = readerOf("ef032026121400000004");
        reader.openArticle(reader.currentItem.getArticleIndex().findArticleByRegion("r1-1"));
        ReadingTest.idle();
        android.app.AlertDialog picker = bookmarkTool((ArticleFragment) reader.getRouterFragment().getTopFragment());
        android.widget.ListView list = ReadingTest.find(picker.getWindow().getDecorView(), android.widget.ListView.class);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0); // Travel
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ReadingTest.idle();
        BookmarksFragment bookmarks = openBookmarks();
        assertEquals(List.of(true, true), shown(bookmarks, true)); // under All
        list = makeCollections(bookmarks).findViewById(R.id.collections_list);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getCount() == 0); i++) ReadingTest.idle();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0); // ticked: the bookmarks show Travel's articles
        assertEquals(List.of(true, false), shown(bookmarks, false));
    }

    /** Whether the bookmarks show the article with comments and the other one, once they show it and the other one is (or is not) there. */
    private static List<Boolean> shown(BookmarksFragment bookmarks, boolean other) throws Exception {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 30 && !(texts.contains("Harbour FC sign a keeper") && texts.contains("Rowing club opens its doors") == other); i++, ReadingTest.idle()) {
            texts = ReadingTest.texts(bookmarks.getRecyclerView(), new ArrayList<>());
        }
        return List.of(texts.contains("Harbour FC sign a keeper"), texts.contains("Rowing club opens its doors"));
    }

    /** The reader of the issue as its download leaves it (the layout, a page's image): page 1 holds the data set's commented article, r1-1. */
    private static com.evsanor.pressreader.android.NewspaperView readerOf(String issueId) throws Exception {
        app.mylibrary.OrderIssueTest.bindDownloadService();
        app.library.MyLibraryItem item = new app.library.MyLibraryItem();
        item.issueId = issueId;
        item.title = "Harbour Sport Weekly";
        item.stateFlags.set(item.flagMask);
        item.updateStateFlags();
        item.serviceName = app.di2.AppContainer.getInstance().getServiceManager().getCurrentService().getName();
        item.getPagesDir().mkdirs();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(100, 140, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", new java.io.File(item.getPagesDir(), "1.png"));
        java.nio.file.Files.write(item.getLayoutDir().toPath(), ("{\"Pages\":[{\"Name\":\"1\",\"Width\":1000,\"Height\":1400,\"Articles\":[{\"Id\":\"r1-1\",\"ArticleId\":\""
                + issueId + "-1-1\",\"Title\":\"Harbour FC sign a keeper\",\"Blocks\":[\"The club signed a new goalkeeper.\"],\"Regions\":[{\"X\":100,\"Y\":100,\"Width\":800,\"Height\":600}]}]}]}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        app.di2.AppContainer.getInstance().getAccountService().save(item, true);
        com.evsanor.pressreader.android.NewspaperView reader = com.evsanor.pressreader.android.NewspaperViewTest.open(item);
        ReadingTest.idle(); // the page's comment stats
        return reader;
    }
}
