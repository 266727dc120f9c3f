package com.evsanor.pressreader.android.books;

import static com.evsanor.pressreader.android.publications.fragment.SearchFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.Bundle;
import android.view.View;

import app.di2.AppContainer;
import app.navigation.NavigationController;

import com.evsanor.pressreader.android.core.RouterFragment;

import contentserver.ContentServer;
import contentserver.SharedPort;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A book's details, as the navigation opens them: the book the data set holds, or a load error with Retry. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailsFragmentTest {
    private ContentServer server;
    private RouterFragment router;

    @Before
    public void openMain() throws Exception {
        server = SharedPort.start();
        app.mylibrary.OrderIssueTest.bindDownloadService();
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
        assertEquals("Mara Lind", details.getToolbarSubtitle().getText().toString());
        assertEquals("Mara Lind", ((android.widget.TextView) details.getConstraintContainer().findViewById(details.getAuthorsFlow().getReferencedIds()[0])).getText().toString());
        assertEquals("Get book", details.getGetBookButton().getText().toString());
        assertEquals(View.VISIBLE, details.getSampleButton().getVisibility());
        // the author's other book, and the other book of its category
        waitFor(() -> details.getMoreBooksRecyclerView().getAdapter() != null && details.getMoreBooksRecyclerView().getAdapter().getItemCount() > 0);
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
        // starts recorded by earlier tests in this process are not this tap's
        while (startedByTheApp() != null) { }
        details.getGetBookButton().performClick();
        android.content.Intent reader = app.mylibrary.OrderIssueTest.await(BookDetailsFragmentTest::startedByTheApp);
        assertEquals("book_id_bk5003", reader.getStringExtra("issue_id"));
        // the book's download is its licence job, which tracks the licence task
        app.library2.LicenseDownloadJob licence = (app.library2.LicenseDownloadJob) AppContainer.getInstance().getAccountService().findItemById("book_id_bk5003").downloadTask;
        org.junit.Assert.assertTrue(licence.getMDownloadJobs().contains(licence.getLicenseJob()));
    }

    /**
     * The activity the app started from its own context: the container keeps the process's first application, whose
     * starts that (first test's) instrumentation records, not the current application's.
     */
    private static android.content.Intent startedByTheApp() {
        android.content.Context base = ((android.content.ContextWrapper) AppContainer.getInstance().appContext).getBaseContext();
        android.app.ActivityThread thread = org.robolectric.util.ReflectionHelpers.getField(base, "mMainThread");
        return org.robolectric.util.ReflectionHelpers.callInstanceMethod(
                org.robolectric.shadow.api.Shadow.extract(thread.getInstrumentation()), "getNextStartedActivity");
    }

    @Test
    public void aBookThatFailsToLoadShowsRetry() {
        BookDetailsFragment details = open("no-such-book");
        waitFor(() -> details.getLoadingStatusView().getButton().getVisibility() == View.VISIBLE);
        assertNotEquals(View.VISIBLE, details.getScrollView().getVisibility());
    }
}
