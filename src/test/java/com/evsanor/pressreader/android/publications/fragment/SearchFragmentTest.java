/*
 * Drives Main's search screen against a local content server: typed text is set on the search
 * field, and each test waits for the pager's pages, suggestions or routed fragment to show the
 * expected data. `openSearch` binds the server, resets accounts, launches Main, blocks until the
 * catalog has been parsed into the registry, and then opens search through the toolbar button;
 * `stopServer` tears the activity down before stopping the server. The `server`, `search` and
 * `controller` fields carry that state from setup through each test to teardown. `waitFor`
 * advances the main looper while background threads run, and `find`, `titles`, `texts` and `cids`
 * read results by walking the view tree.
 */
package com.evsanor.pressreader.android.publications.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.SearchRequests;
import app.di2.AppContainer;
import app.dialogs.Resource;
import app.search.CatalogRegistry;
import app.search.CatalogXmlParser;
import app.search.CatalogXmlRequest;
import app.search.CategoryLoaderHolder;
import app.navigation.NavigationController;
import app.publications.ui.SearchResultsAdapter;
import app.search3.SearchQueryHandler;

import com.evsanor.pressreader.android.books.BookDetailsFragment;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.flow.articles.ArticleFragment;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.oem.fragment.OemOrderFragment;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchQuery;
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView;
import com.evsanor.pressreader.android.publications.view.SearchResultsBooksView;
import com.evsanor.pressreader.android.publications.view.SearchResultsInterestCell;
import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView;
import com.evsanor.pressreader.android.publications.view.SearchResultsPublicationsView;
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;
import com.hola.ipad.stdviewer.R;

import contentserver.ContentServer;

import nk.SearchRepository;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search screen, opened by the toolbar's search button from Main, searches the publications by name. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    /**
     * Null until a bind succeeds; the retry loop in `openSearch` runs while it stays null.
     */
    private ContentServer server;
    /**
     * Replaced by `open()` when a test reopens the screen, so the helpers always read the current
     * screen.
     */
    private SearchFragment search;
    private org.robolectric.android.controller.ActivityController<Main> controller;

    @Before
    public void openSearch() throws Exception {
        // Only the port of this resource's URI is used, so the app's requests reach this server.
        String serverPath = RuntimeEnvironment.getApplication().getString(R.string.server_path);
        // the port is shared with other builds' tests on this machine: wait for it to be free
        for (int tries = 0; server == null; tries++) {
            try {
                server = ContentServer.start(Uri.parse(serverPath).getPort());
            } catch (java.net.BindException e) {
                if (tries == 300) throw e;
                Thread.sleep(200);
            }
        }
        // an edition that offers books: the search has a Books page
        // a new user: the start binds the device's service
        com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest.forgetAccounts();
        // a phone's screen: touch mode (a field that loses its focus doesn't take it back)
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        controller = Robolectric.buildActivity(Main.class).setup();
        com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest.awaitStarted();
        Service service = AppContainer.getInstance().getServiceManager().getCurrentService();
        // the catalog as its load stores it: get-catalog read by the app's parser (the app's own load is the catalog issue's)
        CategoryLoaderHolder loader = new CategoryLoaderHolder(CatalogRegistry.INSTANCE.getCatalog(service, true));
        io.reactivex.Single.wrap(new CatalogXmlParser(loader, new HashMap<>(), new HashMap<>(), new ArrayList<>(), new HashMap<>(),
                new HashMap<>(), new LinkedList<>()).apply(new CatalogXmlRequest(loader).call())).blockingGet();
        // Runs with `search` still null, so `open()` skips the Back press.
        search = open();
    }

    /** Opens the search screen with the home toolbar's search button (Back first from a search on screen). */
    private SearchFragment open() {
        RouterFragment router = NavigationController.getMainRouter(controller.get());
        // Only true when a test reopens the screen: Back pops the current search so that the
        // toolbar button, and a new fragment, come back.
        if (search != null) controller.get().onBackPressed();
        waitFor(() -> controller.get().findViewById(R.id.icon_search) != null && controller.get().findViewById(R.id.icon_search).isShown());
        controller.get().findViewById(R.id.icon_search).performClick();
        // Also requires a different instance, because otherwise the old screen would satisfy the
        // wait before the new one is routed.
        waitFor(() -> router.getTopFragment() instanceof SearchFragment && router.getTopFragment() != search);
        return (SearchFragment) router.getTopFragment();
    }

    @After
    public void stopServer() {
        // Main's views go (a frame left for them would run in the next test's start)
        controller.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void typedNameFindsThePublicationsThatStartWithItFirst() {
        search.getBinding().searchView.setText("ledger");
        // The order matters, and `cids()` drops repeats, so a catalog stored twice can't make the
        // list longer.
        waitFor(() -> cids().equals(List.of("ab11", "ab01")));
        assertEquals(View.VISIBLE, search.getBinding().viewPager.getVisibility());
    }

    @Test
    public void aPublicationResultOpensItsIssueScreen() {
        search.getBinding().searchView.setText("ledger");
        waitFor(() -> cids().equals(List.of("ab11", "ab01")));
        SearchResultsPublicationsView page = find(search.getBinding().viewPager, SearchResultsPublicationsView.class);
        // Clicks the first thumbnail in the tree, which is the first result, so the issue opened
        // is ab11.
        find(page.getItemsRecycler(), ThumbnailView.class).performClick();
        RouterFragment router = NavigationController.getMainRouter(search.requireActivity());
        waitFor(() -> router.getTopFragment() instanceof OemOrderFragment);
        assertEquals("ab11", router.getTopFragment().getArguments().getString("issue_cid"));
    }

    @Test
    public void emptyQueryResetsToTheDefaultFilterAndIdle() {
        search.getBinding().searchView.setText("sport");
        waitFor(() -> cids().equals(List.of("ef03")));
        search.getBinding().searchView.setText("");
        // Clearing the text must put the publications data back to Idle, empty the searcher's
        // filter query, hide the pager and show the suggestions again.
        waitFor(() -> search.getViewModel().getPublicationsLiveData().getValue() instanceof Resource.Idle);
        assertTrue(TextUtils.isEmpty(search.getViewModel().getSearchRepository().getPublicationsSearcher().getFilter().getQuery()));
        assertEquals(View.GONE, search.getBinding().viewPager.getVisibility());
        assertEquals(View.VISIBLE, search.getBinding().suggestionsView.getVisibility());
    }

    @Test
    public void typedTextFindsTheBooksOfTheBooksPage() {
        // Typing only after the view model reports the search active.
        waitFor(() -> search.getViewModel().getSearchActive());
        search.getBinding().searchView.setText("harbour");
        // the pages are made once the pager shows
        waitFor(() -> texts(find(search.getBinding().viewPager, SearchResultsBooksView.class)).equals(List.of("The Harbour Garden", "Winter at the Harbour")));
        SearchResultsBooksView page = find(search.getBinding().viewPager, SearchResultsBooksView.class);
        // a book opens its details
        ((View) page.getItemsRecycler().findViewById(R.id.cell_title).getParent()).performClick();
        RouterFragment router = NavigationController.getMainRouter(search.requireActivity());
        waitFor(() -> router.getTopFragment() instanceof BookDetailsFragment);
        assertEquals("5001", router.getTopFragment().getArguments().getString("book_id"));
    }

    @Test
    public void typedTextFindsTheInterestsOfTheInterestsPage() {
        // Matches by substring of the category name: "spo" finds "Sport".
        search.getBinding().searchView.setText("spo");
        // the catalog's categories whose name holds the text, a cell each
        waitFor(() -> {
            SearchResultsInterestsView page = find(search.getBinding().viewPager, SearchResultsInterestsView.class);
            SearchResultsInterestCell cell = page == null ? null : find(page.itemsRecycler, SearchResultsInterestCell.class);
            return cell != null && "Sport".contentEquals(cell.getName().getText());
        });
    }

    @Test
    public void typedWordsFindTheArticlesThatHoldThem() {
        search.getBinding().searchView.setText("harbour bridge");
        // the Articles page lists the article found (taking its tab keeps the search)
        search.getBinding().viewPager.setCurrentItem(1, false);
        // `articleRow` returns null until the page exists and a row shows the title.
        waitFor(() -> articleRow("Harbour bridge reopens after repairs") != null);
        // an article opens its reader
        articleRow("Harbour bridge reopens after repairs").performClick();
        RouterFragment router = NavigationController.getMainRouter(search.requireActivity());
        waitFor(() -> router.getTopFragment() instanceof ArticleFragment);
        assertEquals("hf-ab01-1", ((ArticleFragment) router.getTopFragment()).getArticle().getId());
    }

    @Test
    public void aRepeatedQueryWithTheSameSortingIsIgnored() {
        search.getBinding().searchView.setText("ledger");
        waitFor(() -> cids().equals(List.of("ab11", "ab01")));
        // the settled query as the publications search takes it
        app.search3.SearchViewModel searcher = search.getViewModel().getSearchRepository().getPublicationsSearcher();
        Resource<?> found = searcher.getResults().getValue();
        // The same text and sorting must leave the results as the very same object, with no new
        // load.
        new SearchQueryHandler(searcher).invoke(new PublicationsSearchQuery("ledger", SearchRepository.Sorting.Relevance));
        assertSame(found, searcher.getResults().getValue());
        // Only the sorting changes here, and that must start a new load.
        new SearchQueryHandler(searcher).invoke(new PublicationsSearchQuery("ledger", SearchRepository.Sorting.Date));
        assertTrue(searcher.getResults().getValue() instanceof Resource.Loading);
    }

    @Test
    public void typedTextGetsTheSuggestedSearches() {
        search.getBinding().searchView.setText("harb");
        // Reads the list only once the recent-queries data is a Success, so `dataOrNull()` holds
        // the fetched terms.
        waitFor(() -> search.getViewModel().getSearchRepository().getRecentQueries().getValue() instanceof Resource.Success);
        List<String> terms = new ArrayList<>();
        for (SearchRequests.SearchTerm term : search.getViewModel().getSearchRepository().getRecentQueries().getValue().dataOrNull()) {
            terms.add(term.text);
        }
        assertEquals(List.of("Harbour Sport Weekly", "Harbour bridge reopens after repairs", "Harbour FC win the derby"), terms);
    }

    @Test
    public void typedTextShowsItsRecommendationsInTheSuggestionsListUntilOneIsChosen() {
        search.getBinding().searchView.setText("harb");
        RecyclerView suggestions = search.getBinding().suggestionsView.getItemsRecycler();
        waitFor(() -> titles(suggestions).contains("Harbour Sport Weekly"));
        assertEquals(View.VISIBLE, search.getBinding().suggestionsView.getVisibility());
        // the chosen one is searched: the results show
        View row = null;
        // Keeps overwriting `row`, so it ends at the last matching row; the wait above has just
        // seen the title in the list, so a row is found.
        for (int i = 0; i < suggestions.getChildCount(); i++) if (titles(suggestions.getChildAt(i)).contains("Harbour Sport Weekly")) row = suggestions.getChildAt(i);
        row.performClick();
        // The suggestions hide and the chosen term's publication, ef03, appears in the results.
        waitFor(() -> search.getBinding().suggestionsView.getVisibility() == View.GONE && cids().contains("ef03"));
    }

    @Test
    public void aSearchThatFindsNothingSaysWhatWasSearched() {
        search.getBinding().searchView.setText("zzqx");
        // The message is the error_searching string with the typed query filled in.
        waitFor(() -> titles(search.getBinding().viewPager).contains(search.getString(R.string.error_searching, "zzqx")));
    }

    @Test
    public void aSavedQueryShowsUnderTheHistoryHeaderAndItsClearButtonEmptiesIt() {
        // a query the search history keeps (its writer, the advanced search's HistorySaver); a new screen reads it
        app.search2.HistorySaver.saveHistoryEntry(new com.google.android.gms.internal.ads.pa_2("harbour"));
        // A new screen is opened because the history is read when the screen starts, after the
        // entry was saved above it.
        search = open();
        RecyclerView suggestions = search.getBinding().suggestionsView.getItemsRecycler();
        // Exact order of texts in the tree: header, its Clear button, then the saved query.
        waitFor(() -> titles(suggestions).equals(List.of("History", "Clear", "harbour")));
        suggestions.findViewById(R.id.clear_button).performClick();
        waitFor(() -> titles(suggestions).isEmpty());
    }

    /** The Articles page's row that shows the text, or null. */
    private View articleRow(String text) {
        SearchResultsArticlesView page = find(search.getBinding().viewPager, SearchResultsArticlesView.class);
        // The first RecyclerView inside the Articles page holds its rows.
        RecyclerView rows = page == null ? null : find(page, RecyclerView.class);
        for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
            if (titles(rows.getChildAt(i)).contains(text)) return rows.getChildAt(i);
        }
        return null;
    }

    /** The texts the views show. */
    private static List<String> titles(View view) {
        // Depth-first, in child order: a TextView adds its own text, then its children are added,
        // so the order follows the layout.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(titles(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    /**
     * Like `titles`, but only for TextViews with the cell_title id, so the other text in a book
     * cell is left out.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getId() == R.id.cell_title) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    /** The cids of the publications the Publications page shows, in its order (each once: the catalog may be stored more than once). */
    private List<String> cids() {
        List<String> cids = new ArrayList<>();
        SearchResultsPublicationsView page = find(search.getBinding().viewPager, SearchResultsPublicationsView.class);
        // Empty while the page or its adapter isn't there yet, which lets callers poll with
        // `waitFor`.
        if (page != null && page.getItemsRecycler().getAdapter() instanceof SearchResultsAdapter) {
            for (HubItemView<?> item : ((SearchResultsAdapter) page.getItemsRecycler().getAdapter()).getCurrentList()) {
                // Keeps the first occurrence of each cid: a list of ab11, ab01, ab11 gives [ab11,
                // ab01].
                if (item instanceof HubItemView.Publication && !cids.contains(((HubItemView.Publication) item).getNewspaper().getNewspaper().cid)) {
                    cids.add(((HubItemView.Publication) item).getNewspaper().getNewspaper().cid);
                }
            }
        }
        return cids;
    }

    /**
     * Depth-first search that returns the view itself when it matches, otherwise the first match
     * among its children in order; a null view or no match returns null.
     */
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main looper (and lets the io threads work) until the condition holds, 15 s at most. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is 15 s of wall-clock time, counted from this call.
        long end = System.currentTimeMillis() + 15000;
        // A condition that already holds returns at once, without idling the looper.
        while (!condition.getAsBoolean()) {
            // Checked before each round, so a timeout fails the test with "timed out".
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // The real sleep gives background threads time to finish their work; the looper
                // idle then runs the main-thread callbacks they posted.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of leaving the loop with the condition
                // unmet.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
