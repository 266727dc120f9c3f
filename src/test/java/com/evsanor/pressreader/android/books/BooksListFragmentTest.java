/*
 * Robolectric tests that reach the books list screen from the catalog tab, reusing
 * BookDetailsFragmentTest's helpers to find the Books row, its header and a book's cell. Each test
 * starts the shared content server and a fresh Main with no stored accounts, navigates by clicks,
 * and polls the main router's top fragment until a BooksListFragment with rows appears. Rows are
 * read by forcing a layout on the list so view holders exist, then checking each row's title and
 * the number of books in its inner list.
 */
package com.evsanor.pressreader.android.books;

import static com.evsanor.pressreader.android.publications.fragment.SearchFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.navigation.NavigationController;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.oem.Main;

import contentserver.ContentServer;
import contentserver.SharedPort;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The books list from the catalog tab: the Books header's See all shows the catalog's lists and categories; a book's
 * category link shows the category's books, and the category's title opens its books.
 */
@RunWith(RobolectricTestRunner.class)
public class BooksListFragmentTest {

    /**
     * Builds the row titles in adapter order, one row at a time through row, so every position
     * must fit in the laid-out area.
     */
    private static List<String> titles(BooksListFragment list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getRecyclerView().getAdapter().getItemCount(); i++) {
            titles.add(row(list, i).getTitleView().getText().toString());
        }
        return titles;
    }

    private static BooksListItemView row(BooksListFragment list, int position) {
        RecyclerView view = list.getRecyclerView();
        // A fixed 1000 by 4000 pixel layout makes the list bind view holders; until it is laid
        // out, the holder lookup below finds nothing and the itemView access fails.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 4000);
        return (BooksListItemView) view.findViewHolderForAdapterPosition(position).itemView;
    }

    private ContentServer server;
    private Main main;
    private RouterFragment router;

    /**
     * Accounts are forgotten before Main starts, so each test opens the app as a new user against
     * this test's server.
     */
    @Before
    public void startMain() throws Exception {
        server = SharedPort.start();
        com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest.forgetAccounts();
        main = com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest.startMain();
        router = NavigationController.getMainRouter(main);
    }

    /**
     * Stopping the server frees the shared port for the next test's start.
     */
    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theBooksHeadersSeeAllShowsTheCatalogsListsAndCategories() throws Exception {
        // Waits until the Books row and its header are shown, so the header search below finds
        // them.
        BookDetailsFragmentTest.booksRow(main);
        android.widget.TextView header = BookDetailsFragmentTest.find(main.getWindow().getDecorView(), android.widget.TextView.class,
                text -> text.getId() == com.hola.ipad.stdviewer.R.id.section_title && "Books".contentEquals(text.getText()));
        ((View) header.getParent()).findViewById(com.hola.ipad.stdviewer.R.id.section_see_all).performClick();
        // The list fills after the fragment is pushed, so both the fragment type and a non-empty
        // adapter are awaited.
        waitFor(() -> router.getTopFragment() instanceof BooksListFragment
                && ((BooksListFragment) router.getTopFragment()).getRecyclerView().getAdapter().getItemCount() > 0);
        BooksListFragment books = (BooksListFragment) router.getTopFragment();
        // Three lists, then two categories: position 3 is Fiction, whose inner list holds the data
        // set's two fiction books.
        assertEquals(List.of("Featured", "New releases", "Just added", "Fiction", "Travel"), titles(books));
        assertEquals(2, row(books, 3).getBooksView().getAdapter().getItemCount());
    }

    @Test
    public void aCategorysListShowsItsBooksAndItsTitleOpensThem() throws Exception {
        BookDetailsFragmentTest.cell(BookDetailsFragmentTest.booksRow(main), "The Harbour Garden").performClick();
        // Waits until the genres flow references exactly one link before clicking it.
        waitFor(() -> router.getTopFragment() instanceof BookDetailsFragment && ((BookDetailsFragment) router.getTopFragment()).getGenresFlow().getReferencedIds().length == 1);
        BookDetailsFragment details = (BookDetailsFragment) router.getTopFragment();
        details.getConstraintContainer().findViewById(details.getGenresFlow().getReferencedIds()[0]).performClick();
        waitFor(() -> router.getTopFragment() instanceof BooksListFragment
                && ((BooksListFragment) router.getTopFragment()).getRecyclerView().getAdapter().getItemCount() > 0);
        BooksListFragment books = (BooksListFragment) router.getTopFragment();
        // A category link's list holds only that category's row.
        assertEquals(List.of("Fiction"), titles(books));

        BooksListItemView fiction = row(books, 0);
        assertEquals(2, fiction.getBooksView().getAdapter().getItemCount());
        fiction.getTitleView().performClick();
        // The earlier list also passes the other checks, so != books makes the wait last until the
        // title click has pushed a new list.
        waitFor(() -> router.getTopFragment() != books && router.getTopFragment() instanceof BooksListFragment
                && ((BooksListFragment) router.getTopFragment()).getRecyclerView().getAdapter().getItemCount() > 0);
        BooksListFragment category = (BooksListFragment) router.getTopFragment();
        // Opened from its title, the category shows the same single row with the same two books.
        assertEquals(List.of("Fiction"), titles(category));
        assertEquals(2, row(category, 0).getBooksView().getAdapter().getItemCount());
    }
}
