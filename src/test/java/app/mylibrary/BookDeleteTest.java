package app.mylibrary;

import static app.mylibrary.OrderIssueTest.await;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;

import app.di2.AppContainer;
import app.navigation.NavigationController;

import com.evsanor.pressreader.android.books.BookDetailsFragment;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.oem.Main;

import contentserver.ContentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A licensed book kept in My Library; deleting it there takes it out of the account's books library first. */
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
            server.grant(AppContainer.getInstance().getServiceManager().getActiveService().name, "5004");
            RouterFragment router = NavigationController.getMainRouter(main);
            Bundle args = new Bundle();
            args.putString("book_id", "5004");
            AppContainer.getInstance().navigationController().openBookDetails(router, args);
            BookDetailsFragment details = await(() -> router.getTopFragment() instanceof BookDetailsFragment ? (BookDetailsFragment) router.getTopFragment() : null);
            assertNotNull(await(() -> "Read".equals(String.valueOf(details.getGetBookButton().getText()))));
            org.junit.Assert.assertEquals("Notes from a summer on the water.", details.getBookDescription().getText().toString());
            // the book's library item as Read keeps it (OpenBookHelper), without opening the reader
            catalog.CatalogService books = details.getBookViewModel().getCatalogService();
            OpenBookHelper helper = new OpenBookHelper(books, AppContainer.getInstance().getServiceManager());
            app.library.MyLibraryItem item = helper.loadLibraryItem(books.newspaperInfoFromCid("5004").blockingGet(),
                    AppContainer.getInstance().getServiceManager().getActiveService(), false).blockingGet();
            assertNotNull("the book is kept in My Library", item);
            // My Library shows the book under its title: long press picks it, the toolbar's delete asks, yes deletes
            main.findViewById(com.hola.ipad.stdviewer.R.id.tab_my_library).performClick();
            android.view.View root = main.getWindow().getDecorView();
            await(() -> OrderIssueTest.cell(root, "Letters from the Lake")).performLongClick();
            android.view.View delete = main.findViewById(com.hola.ipad.stdviewer.R.id.delete);
            assertNotNull(await(() -> delete.isShown() && delete.isEnabled()));
            delete.performClick();
            androidx.appcompat.app.AlertDialog confirm = await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                    && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing() ? (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog() : null);
            confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            // the item goes only after the server's DELETE v1/library/books/5004 succeeded
            assertNotNull(await(() -> AppContainer.getInstance().getAccountService().findItemById("book_id_5004") == null));
        } finally {
            server.stop();
        }
    }
}
