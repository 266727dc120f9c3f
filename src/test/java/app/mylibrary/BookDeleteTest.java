package app.mylibrary;

import static app.mylibrary.OrderIssueTest.await;
import static org.junit.Assert.assertNotNull;

import app.di2.AppContainer;
import app.navigation.NavigationController;

import com.evsanor.pressreader.android.books.BookDetailsFragment;
import com.evsanor.pressreader.android.books.BookDetailsFragmentTest;
import com.evsanor.pressreader.android.books.BooksListFragment;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.oem.Main;

import contentserver.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A licensed book read from its category's books list is kept in My Library; deleting it there takes it out of the account's books library first. */
@RunWith(RobolectricTestRunner.class)
public class BookDeleteTest {

    @Before
    public void forgetTheServices() {
        new OrderIssueTest().forgetTheServices();
    }

    @Test
    public void deletingABookRemovesItFromTheServerAndMyLibrary() throws Exception {
        ContentServer server = contentserver.SharedPort.start();
        try {
            Main main = OrderIssueTest.start();
            android.view.View row = BookDetailsFragmentTest.booksRow(main);
            server.grant(AppContainer.getInstance().getServiceManager().getActiveService().name, "5004");
            // the book is in the Travel books list, which a Travel book's category link opens
            BookDetailsFragmentTest.cell(row, "Roads of the North").performClick();
            RouterFragment router = NavigationController.getMainRouter(main);
            await(() -> router.getTopFragment() instanceof BookDetailsFragment ? BookDetailsFragmentTest.find(router.getTopFragment().getView(),
                    android.widget.TextView.class, link -> "Travel".contentEquals(link.getText())) : null).performClick();
            BookDetailsFragmentTest.cell(await(() -> router.getTopFragment() instanceof BooksListFragment ? router.getTopFragment().getView() : null), "Letters from the Lake").performClick();
            BookDetailsFragment details = await(() -> router.getTopFragment() instanceof BookDetailsFragment
                    && "5004".equals(router.getTopFragment().getArguments().getString("book_id")) ? (BookDetailsFragment) router.getTopFragment() : null);
            assertNotNull(await(() -> "Read".equals(String.valueOf(details.getGetBookButton().getText()))));
            org.junit.Assert.assertEquals("Notes from a summer on the water.", details.getBookDescription().getText().toString());
            // Read keeps the book's library item
            details.getGetBookButton().performClick();
            deleteInMyLibrary(main, "Letters from the Lake", "book_id_5004");
        } finally {
            server.stop();
        }
    }

    /** A book of the catalog's Books row (the data set's own ids), read from its details, is deleted from My Library too. */
    @Test
    public void aBookOfTheBooksRowIsDeletedFromMyLibrary() throws Exception {
        ContentServer server = contentserver.SharedPort.start();
        try {
            Main main = OrderIssueTest.start();
            server.grant(AppContainer.getInstance().getServiceManager().getActiveService().name, "5003");
            BookDetailsFragmentTest.cell(BookDetailsFragmentTest.booksRow(main), "Roads of the North").performClick();
            RouterFragment router = NavigationController.getMainRouter(main);
            BookDetailsFragment details = await(() -> router.getTopFragment() instanceof BookDetailsFragment ? (BookDetailsFragment) router.getTopFragment() : null);
            assertNotNull(await(() -> "Read".equals(String.valueOf(details.getGetBookButton().getText()))));
            details.getGetBookButton().performClick();
            deleteInMyLibrary(main, "Roads of the North", "book_id_5003");
        } finally {
            server.stop();
        }
    }

    /** Read kept the book in My Library, which shows it under its title: long press picks it, the toolbar's delete asks, yes deletes. */
    private static void deleteInMyLibrary(Main main, String title, String itemId) throws Exception {
        assertNotNull("the book is kept in My Library", await(() -> AppContainer.getInstance().getAccountService().findItemById(itemId)));
        main.findViewById(com.hola.ipad.stdviewer.R.id.tab_my_library).performClick();
        android.view.View root = main.getWindow().getDecorView();
        await(() -> OrderIssueTest.cell(root, title)).performLongClick();
        android.view.View delete = main.findViewById(com.hola.ipad.stdviewer.R.id.delete);
        assertNotNull(await(() -> delete.isShown() && delete.isEnabled()));
        delete.performClick();
        androidx.appcompat.app.AlertDialog confirm = await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing() ? (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog() : null);
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // the item goes only after the server's DELETE v1/library/books/<cid> succeeded
        assertNotNull(await(() -> AppContainer.getInstance().getAccountService().findItemById(itemId) == null));
    }
}
