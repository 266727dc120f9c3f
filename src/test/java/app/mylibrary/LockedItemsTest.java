/*
 * Checks that a locked My Library issue survives deleting a selection that includes it. Two titles
 * are granted, ordered and waited on until downloaded. The first is locked from the selection
 * toolbar; then both are picked and deleted. Only the unlocked one goes, and the locked one keeps
 * its entry and its files.
 */
package app.mylibrary;

import static app.mylibrary.OrderIssueTest.await;
import static app.mylibrary.OrderIssueTest.date;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.di2.AppContainer;
import app.library.MyLibraryItem;

import com.evsanor.pressreader.android.oem.Main;
import com.hola.ipad.stdviewer.R;

import contentserver.ContentServer;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My Library's lock: a locked issue stays when the selection is deleted. */
@RunWith(RobolectricTestRunner.class)
public class LockedItemsTest {

    @Before
    public void forgetTheServices() {
        // Reuses OrderIssueTest's reset of the service manager before each test.
        new OrderIssueTest().forgetTheServices();
    }

    /**
     * Waits for the issue of that cid and day whose state flags have both the pages and layout
     * bits (mask 0x18) set, the same check OrderIssueTest uses; returns null if that never happens
     * within await's limit.
     */
    static MyLibraryItem downloaded(String cid, Date day) throws Exception {
        return await(() -> {
            MyLibraryItem found = AppContainer.getInstance().getAccountService().findIssue(cid, day);
            return found != null && (found.stateFlags.get() & 0x18) == 0x18 ? found : null;
        });
    }

    @Test
    public void deleteSkipsALockedIssue() throws Exception {
        ContentServer server = contentserver.SharedPort.start();
        try {
            Main main = OrderIssueTest.start();
            String service = AppContainer.getInstance().getServiceManager().getActiveService().name;
            server.grant(service, "cd02");
            server.grant(service, "ab01");
            // Both issues have the same day; they are told apart by cid.
            Date locked = date("2026-12-15"), other = date("2026-12-15");
            OrderIssueTest.order(main, "The Morning Ledger", "2026-12-15");
            OrderIssueTest.order(main, "Le Courrier du Soir", "2026-12-15");
            MyLibraryItem item = downloaded("ab01", locked);
            assertNotNull(item);
            assertNotNull(downloaded("cd02", other));
            View root = main.getWindow().getDecorView();
            main.findViewById(R.id.tab_my_library).performClick();
            // long press, then the selection toolbar's lock
            await(() -> OrderIssueTest.cell(root, "The Morning Ledger")).performLongClick();
            View lock = main.findViewById(R.id.lock);
            assertNotNull(await(() -> lock.isShown() && lock.isEnabled()));
            // The wait reads isLocked from the library item itself; await treats false as not yet,
            // so it returns only once the lock is set.
            lock.performClick();
            assertNotNull("the issue is locked", await(() -> AppContainer.getInstance().getAccountService().findIssue("ab01", locked).isLocked));
            // the list reloads after the lock (off the main thread): its end closes the selection toolbar
            assertNotNull("the list reloaded", await(() -> !lock.isShown()));
            // both picked, delete: only the unlocked one goes
            await(() -> OrderIssueTest.cell(root, "The Morning Ledger")).performLongClick();
            // The long press starts the selection with the first cell, and the plain click then
            // adds the second.
            await(() -> OrderIssueTest.cell(root, "Le Courrier du Soir")).performClick();
            View delete = main.findViewById(R.id.delete);
            assertNotNull(await(() -> delete.isShown() && delete.isEnabled()));
            delete.performClick();
            androidx.appcompat.app.AlertDialog confirm = await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                    && ShadowDialog.getLatestDialog().isShowing() ? (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog() : null);
            confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            assertNotNull("the unlocked issue is deleted", await(() -> AppContainer.getInstance().getAccountService().findIssue("cd02", other) == null));
            assertNotNull("the locked one stays", AppContainer.getInstance().getAccountService().findIssue("ab01", locked));
            // The locked issue's pages file is still on disk, not just its library entry.
            assertTrue(item.getPagesDir().exists());
        } finally {
            server.stop();
        }
    }
}
