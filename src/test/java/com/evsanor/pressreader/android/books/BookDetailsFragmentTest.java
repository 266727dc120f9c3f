package com.evsanor.pressreader.android.books;

import static com.evsanor.pressreader.android.publications.fragment.SearchFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.di2.AppContainer;
import app.mylibrary.OrderIssueTest;
import app.navigation.NavigationController;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.downloading.DownloadService;

import contentserver.ContentServer;
import contentserver.SharedPort;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** A book's details, as the navigation opens them: the book the data set holds, or a load error with Retry. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailsFragmentTest {
    private ContentServer server;
    private RouterFragment router;

    @Before
    public void openMain() throws Exception {
        server = SharedPort.start();
        // a new user: the start binds the device's service
        com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest.forgetAccounts();
        router = NavigationController.getMainRouter(com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest.startMain());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private BookDetailsFragment open(String bookId) {
        Bundle args = new Bundle();
        args.putString("book_id", bookId);
        AppContainer.getInstance().navigationController().openBookDetails(router, args);
        waitFor(() -> router.getTopFragment() instanceof BookDetailsFragment);
        return (BookDetailsFragment) router.getTopFragment();
    }

    @Test
    public void showsTheBookWithGetBookAndSample() {
        BookDetailsFragment details = open("bk5001");
        waitFor(() -> "The Harbour Garden".equals(String.valueOf(details.getBookTitle().getText())));
        assertEquals("Mara Lind", details.getBookSubtitle().getText().toString());
        assertEquals("Get book", details.getGetBookButton().getText().toString());
        assertEquals(View.VISIBLE, details.getSampleButton().getVisibility());
        // the author's other book, and the other book of its category
        waitFor(() -> details.getMoreBooksRecyclerView().getAdapter() != null);
        java.util.List<books.BookItem> rows = ((BooksListAdapter) details.getMoreBooksRecyclerView().getAdapter()).getItems();
        assertEquals(2, rows.size());
        assertEquals("Winter at the Harbour", ((books.BookItem.BookList) rows.get(0)).getItems().get(0).title);
        assertEquals(1, ((books.BookItem.BookList) rows.get(1)).getItems().size());
    }

    @Test
    public void theCategoryLinkOpensTheCategorysBooks() {
        BookDetailsFragment details = open("bk5001");
        waitFor(() -> details.getGenresFlow().getReferencedIds().length == 1);
        android.widget.TextView fiction = details.getConstraintContainer().findViewById(details.getGenresFlow().getReferencedIds()[0]);
        assertEquals("Fiction", fiction.getText().toString());
        fiction.performClick();
        waitFor(() -> router.getTopFragment() instanceof BooksListFragment
                && ((BooksListFragment) router.getTopFragment()).getRecyclerView().getAdapter().getItemCount() == 1);
        books.BookItem row = ((BooksListAdapter) ((BooksListFragment) router.getTopFragment()).getRecyclerView().getAdapter()).getItems().get(0);
        assertEquals(2, ((books.BookItem.FilteredCatalog) row).getBooks().size());
    }

    @Test
    public void aLicensedBookIsRead() throws Exception {
        server.grant("standin", "bk5003");
        BookDetailsFragment details = open("bk5003");
        waitFor(() -> "Read".equals(String.valueOf(details.getGetBookButton().getText())));
        // the reader's download service, as the start binds it
        ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
        shadowApp.setComponentNameAndServiceForBindService(new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class),
                Robolectric.setupService(DownloadService.class).onBind(null));
        while (shadowApp.getNextStartedActivity() != null) { }
        details.getGetBookButton().performClick();
        Intent reader = OrderIssueTest.await(shadowApp::getNextStartedActivity);
        assertEquals("book_id_bk5003", reader.getStringExtra("issue_id"));
    }

    @Test
    public void aBookThatFailsToLoadShowsRetry() {
        BookDetailsFragment details = open("no-such-book");
        waitFor(() -> details.getLoadingStatusView().getButton().getVisibility() == View.VISIBLE);
        assertNotEquals(View.VISIBLE, details.getScrollView().getVisibility());
    }
}
