package com.evsanor.pressreader.android.books;

import static com.evsanor.pressreader.android.publications.fragment.SearchFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.di2.AppContainer;
import app.mylibrary.OrderIssueTest;
import app.navigation.NavigationController;
import app.publications.ui.HubAdapter;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.hola.ipad.stdviewer.R;

import contentserver.ContentServer;
import contentserver.SharedPort;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A book's details, as a tap on a book of the catalog tab's Books row opens them: the book the data set holds, or a load error with Retry. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailsFragmentTest {
    private ContentServer server;
    private Main main;
    private RouterFragment router;

    @Before
    public void openMain() throws Exception {
        server = SharedPort.start();
        app.mylibrary.OrderIssueTest.bindDownloadService();
        // a new user: the start binds the device's service
        com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest.forgetAccounts();
        main = com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest.startMain();
        router = NavigationController.getMainRouter(main);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The catalog tab's Books row (past the location prompt's Cancel), scrolled to with its header, once its books are in. */
    public static View booksRow(Main main) throws Exception {
        return hubRow(main, HubItemView.Books.class);
    }

    /** The catalog tab's hub row of the type, scrolled to and shown (the location prompt cancelled). */
    public static View hubRow(Main main, Class<?> type) throws Exception {
        main.findViewById(R.id.tab_local_store).performClick();
        return OrderIssueTest.await(() -> {
            TextView cancel = find(main.getWindow().getDecorView(), TextView.class, text -> "Cancel".contentEquals(text.getText()));
            if (cancel != null) cancel.performClick();
            RecyclerView hub = find(main.getWindow().getDecorView(), RecyclerView.class, list -> list.getAdapter() instanceof HubAdapter);
            for (int i = 0; hub != null && i < hub.getAdapter().getItemCount(); i++) {
                if (!type.isInstance(((HubAdapter) hub.getAdapter()).getItem(i))) continue;
                hub.scrollToPosition(i - 1);
                RecyclerView.ViewHolder row = hub.findViewHolderForAdapterPosition(i);
                return row != null && row.itemView.isShown() ? row.itemView : null;
            }
            return null;
        });
    }

    /** The first shown view of the type under view that passes the test. */
    public static <T extends View> T find(View view, Class<T> type, java.util.function.Predicate<T> test) {
        if (type.isInstance(view) && view.isShown() && test.test(type.cast(view))) return type.cast(view);
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            T found = find(((android.view.ViewGroup) view).getChildAt(i), type, test);
            if (found != null) return found;
        }
        return null;
    }

    /** The shown cell of a row of books whose title is the title. */
    public static View cell(View row, String title) throws Exception {
        return (View) OrderIssueTest.await(() -> find(row, TextView.class, text -> text.getId() == R.id.cell_title && title.contentEquals(text.getText()))).getParent();
    }

    private BookDetailsFragment open(View book) {
        book.performClick();
        waitFor(() -> router.getTopFragment() instanceof BookDetailsFragment);
        return (BookDetailsFragment) router.getTopFragment();
    }

    @Test
    public void showsTheBookWithGetBookAndSample() throws Exception {
        BookDetailsFragment details = open(cell(booksRow(main), "The Harbour Garden"));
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
    public void theCategoryLinkOpensTheCategorysBooks() throws Exception {
        BookDetailsFragment details = open(cell(booksRow(main), "The Harbour Garden"));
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
        View book = cell(booksRow(main), "Roads of the North");
        server.grant("standin", "5003");
        BookDetailsFragment details = open(book);
        waitFor(() -> "Read".equals(String.valueOf(details.getGetBookButton().getText())));
        // starts recorded by earlier tests in this process are not this tap's
        while (startedByTheApp() != null) { }
        details.getGetBookButton().performClick();
        android.content.Intent reader = app.mylibrary.OrderIssueTest.await(BookDetailsFragmentTest::startedByTheApp);
        assertEquals("book_id_5003", reader.getStringExtra("issue_id"));
        // the book's download is its licence job, which tracks the licence task
        app.library2.LicenseDownloadJob licence = (app.library2.LicenseDownloadJob) AppContainer.getInstance().getAccountService().findItemById("book_id_5003").downloadTask;
        org.junit.Assert.assertTrue(licence.getMDownloadJobs().contains(licence.getLicenseJob()));
        // the reader opens on the book, whose service name is none of the known services
        com.evsanor.pressreader.android.NewspaperView opened = org.robolectric.Robolectric.buildActivity(com.evsanor.pressreader.android.NewspaperView.class, reader).setup().get();
        org.junit.Assert.assertNotNull(opened.readingController);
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

    /** The server gone after the row came: the tapped book's details fail to load. */
    @Test
    public void aBookThatFailsToLoadShowsRetry() throws Exception {
        View book = cell(booksRow(main), "Winter at the Harbour");
        server.stop();
        BookDetailsFragment details = open(book);
        waitFor(() -> details.getLoadingStatusView().getButton().getVisibility() == View.VISIBLE);
        assertNotEquals(View.VISIBLE, details.getScrollView().getVisibility());
    }
}
