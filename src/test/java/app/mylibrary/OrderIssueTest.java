/*
 * Orders issues through the app's order screen against a ContentServer, then checks the download,
 * the My Library list, reopening after a restart, deleting, and the mobile-data prompt. The static
 * helpers (await, server, date, start, order, first, cell) are shared with the other library
 * tests. start needs the download service bound and accounts forgotten before Main starts, then
 * waits for the catalog to be cached. Most tests grant a title to the active service before
 * ordering, poll until the item's pages and layout bits are set, and stop the server in finally so
 * the port is freed.
 */
package app.mylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import android.content.ComponentName;

import app.di2.AppContainer;
import app.library.MyLibraryItem;

import com.evsanor.pressreader.android.core.downloading.DownloadService;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.oem.fragment.OemMyLibraryFragment;
import com.evsanor.pressreader.android.oem.publications.view.DownloadedExpandedView;
import com.evsanor.pressreader.android.v2.thumbnail.view.MyLibraryThumbnailView;

import contentserver.ContentServer;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Date;
import java.util.function.Supplier;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Ordering an issue of a date from Main: the app's order asks the server for access (request-access). */
@RunWith(RobolectricTestRunner.class)
public class OrderIssueTest {

    /**
     * Polls a condition up to 2400 times, running the main looper's pending work before each check
     * and sleeping 25 ms after a miss, so a wait lasts at most about 60 seconds plus looper time.
     * A value counts once it is non-null and not Boolean.FALSE: a boolean condition returns TRUE,
     * and an object condition returns the object. On timeout it returns null, which callers pass
     * to assertNotNull.
     */
    public static <T> T await(Supplier<T> condition) throws InterruptedException {
        for (int i = 0; i < 2400; i++) {
            // Idling first runs the work posted to the main thread since the last check, so the
            // condition sees its effects.
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(25);
        }
        return null;
    }

    /** The stand-in on server_path's port (other builds on this machine may hold it a while). */
    static ContentServer server() throws Exception {
        // Retries while the default port is still bound elsewhere: 601 attempts with 200 ms
        // sleeps, about two minutes, before the last BindException is thrown.
        for (int i = 0; ; i++) {
            try {
                return ContentServer.start(ContentServer.DEFAULT_PORT);
            } catch (java.net.BindException e) {
                if (i == 600) throw e;
                Thread.sleep(200);
            }
        }
    }

    public static Date date(String date) throws Exception {
        // Yields midnight of that day in the JVM's default time zone; this is the Date later
        // passed to findIssue.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
    }

    /** The service manager as the app starts it: no service (other test classes leave theirs, with the same id). */
    @Before
    public void forgetTheServices() {
        // Both the list and the current pointer are reset; clearing only the list would leave
        // currentService pointing at a service that is no longer in it.
        AppContainer.getInstance().getServiceManager().services.clear();
        AppContainer.getInstance().getServiceManager().currentService = null;
    }

    /** A bind of the download service gets its binder, as on Android (Robolectric hands a bind none of itself). */
    public static void bindDownloadService() {
        // Creates and starts a real DownloadService, then registers its binder so any bindService
        // for that component receives it.
        DownloadService downloads = Robolectric.setupService(DownloadService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), downloads.onBind(null));
    }

    /** Main, with its service's catalog loaded (as the order screen loads it) and the download service bound as Android binds it. */
    public static Main start() throws Exception {
        // Bound before Main starts, so a bind made while Main starts already gets the binder.
        bindDownloadService();
        // a new user: the start's device authorization binds the device's service, nobody signed in
        com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest.forgetAccounts();
        Main main = com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest.startMain();
        // Forces a catalog load for the current service, then waits until the cache manager
        // returns the catalog issue ab01.
        app.search.CatalogRegistry.INSTANCE.getCatalog(AppContainer.getInstance().getServiceManager().getCurrentService(), true).scheduleLoad();
        assertNotNull(await(() -> AppContainer.getInstance().getCacheManager().loadCatalogIssue("ab01").blockingGet().value));
        return main;
    }

    /** The issue of the title of the date (yyyy-MM-dd) ordered as a user orders it: its order screen's OK. */
    public static void order(Main main, String title, String date) throws Exception {
        // Tapping OK on that title's order screen for the date is the whole order; the download
        // follows asynchronously, so callers poll for it.
        OrderScreenTest.okOfTheOrderScreen(main, title, date(date)).performClick();
    }

    @Test
    public void grantedOrderDownloadsTheIssue() throws Exception {
        // Binds the default port itself, retrying while another build holds it, instead of using
        // the shared-port start.
        ContentServer server = server();
        try {
            Main main = start();
            // Granted after start, because the active service exists only once Main's start has
            // bound it.
            server.grant(AppContainer.getInstance().getServiceManager().getActiveService().name, "ab01");
            order(main, "The Morning Ledger", "2026-12-16");
            Date day = date("2026-12-16");
            MyLibraryItem item = await(() -> {
                MyLibraryItem found = AppContainer.getInstance().getAccountService().findIssue("ab01", day);
                // its pages (bit 0x10) and layout (bit 8) are on the device
                return found != null && (found.stateFlags.get() & 0x18) == 0x18 ? found : null;
            });
            // Read again only for the failure message: if the wait timed out, the item's current
            // flags appear in hex, e.g. 8 when only the layout arrived.
            MyLibraryItem seen = AppContainer.getInstance().getAccountService().findIssue("ab01", day);
            assertNotNull("the ordered issue is downloaded into the library"
                    + (seen == null ? "" : " (its state flags " + Integer.toHexString(seen.stateFlags.get()) + ")"), item);
            // The pages path names a zip archive, opened here with ZipFile; its 24.png entry
            // matches the 24 pages of the layout.
            try (ZipFile pages = new ZipFile(item.getPagesDir())) {
                assertNotNull(pages.getEntry("24.png"));
            }
            model.Issue layout = model.Issue.load(item);
            // The layout is loaded from the library item; getPages(false) gives 24 pages, and the
            // first article title of page 1 is checked.
            assertEquals(24, layout.getPages(false).size());
            assertEquals("Harbour bridge reopens", layout.getPage(1).articles.get(0).title.toString());
        } finally {
            server.stop();
        }
    }

    /** The first shown view of that class under view. */
    static <T> T first(android.view.View view, Class<T> type) {
        // Searches depth-first in child order, checking each view before its children; a matching
        // view that is not shown is skipped, but its children are still searched.
        if (type.isInstance(view) && view.isShown()) return type.cast(view);
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = first(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void myLibraryListsTheDownloadedIssueAndOpensIt() throws Exception {
        ContentServer server = server();
        try {
            Main main = start();
            server.grant(AppContainer.getInstance().getServiceManager().getActiveService().name, "ef03");
            order(main, "Harbour Sport Weekly", "2026-12-07");
            Date day = date("2026-12-07");
            assertNotNull(await(() -> {
                MyLibraryItem found = AppContainer.getInstance().getAccountService().findIssue("ef03", day);
                return found != null && (found.stateFlags.get() & 0x18) == 0x18;
            }));
            // Drains one earlier started activity, so the reader intent awaited below is the one
            // the tap starts.
            shadowOf(main).getNextStartedActivity();
            main.findViewById(com.hola.ipad.stdviewer.R.id.tab_my_library).performClick();
            // the cell is laid out before its item is bound: wait for the title
            MyLibraryThumbnailView cell = await(() -> cell(main.getWindow().getDecorView(), "Harbour Sport Weekly"));
            assertNotNull("the downloaded issue shows in My Library", cell);
            // "see all" of the downloads (createScreen("see_all")): the grid shows it too, and a tap there opens it
            OemMyLibraryFragment library = (OemMyLibraryFragment) main.getSupportFragmentManager().getFragments().stream()
                    .flatMap(f -> f.getChildFragmentManager().getFragments().stream()).filter(f -> f instanceof OemMyLibraryFragment).findFirst().get();
            // Calls the fragment's see-all handler directly for the downloaded section, passing a
            // throwaway TextView and null for the rest.
            library.onSeeAllClicked(feed.SectionModel.SectionType.DOWNLOADED, new android.widget.TextView(main), null, null);
            android.view.View seeAll = await(() -> first(main.getWindow().getDecorView(), DownloadedExpandedView.class));
            assertNotNull(seeAll);
            // Searched only inside the expanded view, so the cell found is the grid's and not the
            // list's.
            cell = await(() -> cell(seeAll, "Harbour Sport Weekly"));
            cell.performClick();
            android.content.Intent reader = await(() -> shadowOf(main).getNextStartedActivity());
            assertEquals(com.evsanor.pressreader.android.NewspaperView.class.getName(), reader.getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    /** After a restart (the library read anew from its database), the older of two dates of a title opens from its cell, its text view kept. */
    @Test
    public void afterARestartMyLibraryOpensTheTappedDate() throws Exception {
        ContentServer server = server();
        // Holds the process's library list so finally can put it back for later tests, even when
        // an assertion fails.
        java.util.ArrayList<MyLibraryItem> kept = null;
        try {
            // Two rounds, each with a fresh Main that orders one date of The Morning Ledger, leave
            // two downloaded dates of the same title.
            for (String text : new String[] {"2026-12-07", "2026-12-12"}) {
                Main main = start();
                server.grant(AppContainer.getInstance().getServiceManager().getActiveService().name, "ab01");
                Date day = date(text);
                OrderScreenTest.okOfTheOrderScreen(main, "The Morning Ledger", day).performClick();
                assertNotNull(await(() -> {
                    MyLibraryItem found = AppContainer.getInstance().getAccountService().findIssue("ab01", day);
                    return found != null && (found.stateFlags.get() & 0x18) == 0x18 ? found : null;
                }));
            }
            // a new process has read no item yet (the list this process read is kept for the tests after)
            kept = AppContainer.getInstance().getAccountService().cache;
            // With the cache null, the next start reads the library from its database, as a new
            // process would.
            AppContainer.getInstance().getAccountService().cache = null;
            Main restarted = start();
            restarted.findViewById(com.hola.ipad.stdviewer.R.id.tab_my_library).performClick();
            // The date text picks the Dec 7 cell out of the two The Morning Ledger cells.
            MyLibraryThumbnailView cell = await(() -> cell(restarted.getWindow().getDecorView(), "The Morning Ledger", "Dec 7"));
            // Empties the queue of started activities, so the next one taken is the tap's.
            while (shadowOf(restarted).getNextStartedActivity() != null) { }
            cell.performClick();
            android.content.Intent intent = await(() -> shadowOf(restarted).getNextStartedActivity());
            // The issue id must be that of the tapped older date, not the newer one.
            assertEquals("ab012026120700000001", intent.getStringExtra("issue_id"));
            // Starts the reader from that intent to check that it comes up with the text view
            // switch shown.
            com.evsanor.pressreader.android.NewspaperView reader = Robolectric.buildActivity(com.evsanor.pressreader.android.NewspaperView.class, intent).setup().get();
            assertNotNull("the text view's button", await(() -> reader.findViewById(com.hola.ipad.stdviewer.R.id.tools_switch_to_sf).isShown()));
        } finally {
            if (kept != null) AppContainer.getInstance().getAccountService().cache = kept;
            server.stop();
        }
    }

    /** The shown cell of My Library with that title. */
    public static MyLibraryThumbnailView cell(android.view.View view, String title) {
        // An empty date text is contained in every date, so this overload matches on the title
        // alone.
        return cell(view, title, "");
    }

    /** The shown cell of My Library with that title and a date holding dateText. */
    static MyLibraryThumbnailView cell(android.view.View view, String title, String dateText) {
        // The title must equal the title view's text exactly; the date only has to contain
        // dateText.
        if (view instanceof MyLibraryThumbnailView && view.isShown() && title.equals(
                ((android.widget.TextView) view.findViewById(com.hola.ipad.stdviewer.R.id.thumbnail_title)).getText().toString())
                && ((android.widget.TextView) view.findViewById(com.hola.ipad.stdviewer.R.id.thumbnail_date)).getText().toString().contains(dateText))
            return (MyLibraryThumbnailView) view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                MyLibraryThumbnailView found = cell(((android.view.ViewGroup) view).getChildAt(i), title, dateText);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void deleteRemovesTheIssueAndItsFiles() throws Exception {
        ContentServer server = server();
        try {
            Main main = start();
            server.grant(AppContainer.getInstance().getServiceManager().getActiveService().name, "ab11");
            order(main, "Ledger Weekend Review", "2026-12-13");
            Date day = date("2026-12-13");
            MyLibraryItem item = await(() -> {
                MyLibraryItem found = AppContainer.getInstance().getAccountService().findIssue("ab11", day);
                return found != null && (found.stateFlags.get() & 0x18) == 0x18 ? found : null;
            });
            assertNotNull(item);
            // Kept before the delete, because the library item is gone afterwards and the file is
            // checked then.
            java.io.File pages = item.getPagesDir();
            main.findViewById(com.hola.ipad.stdviewer.R.id.tab_my_library).performClick();
            MyLibraryThumbnailView cell = await(() -> cell(main.getWindow().getDecorView(), "Ledger Weekend Review"));
            assertNotNull(cell);
            cell.performLongClick();
            android.view.View delete = main.findViewById(com.hola.ipad.stdviewer.R.id.delete);
            assertNotNull("the long press shows the selection actions", await(() -> delete.isShown() && delete.isEnabled()));
            delete.performClick();
            androidx.appcompat.app.AlertDialog confirm = await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                    && ShadowDialog.getLatestDialog().isShowing() ? (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog() : null);
            confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            // Waits for the list to lose the cell before checking the library and the pages file.
            assertNotNull("the list reloads without the issue", await(() -> cell(main.getWindow().getDecorView(), "Ledger Weekend Review") == null));
            assertNull(AppContainer.getInstance().getAccountService().findIssue("ab11", day));
            // The pages file went together with the library entry.
            assertEquals(false, pages.exists());
        } finally {
            server.stop();
        }
    }

    /** Wi-Fi only on a mobile network: a delivered issue waits; opening it from My Library asks first, yes chooses it for the mobile network: it downloads and opens. */
    @Test
    public void onMobileDataMyLibraryAsksBeforeOpeningAWaitingIssue() throws Exception {
        ContentServer server = contentserver.SharedPort.start();
        // The preferences are taken before the try, so finally can remove the Wi-Fi-only setting
        // whatever fails.
        android.content.SharedPreferences settings = AppContainer.getInstance().getLanguageConfig().preferences;
        try {
            // Binds the download service by hand, as bindDownloadService does, because this test
            // starts Main through signedIn rather than start.
            DownloadService downloads = Robolectric.setupService(DownloadService.class);
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), downloads.onBind(null));
            Main main = com.evsanor.pressreader.android.core.autodelivery.ui.AutoDeliveryFragmentTest.signedIn();
            settings.edit().putBoolean("data_access_wifi", true).commit();
            // Reports a connected mobile network, so with data_access_wifi set, a delivered issue
            // has to wait for Wi-Fi.
            shadowOf((android.net.ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                    org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                            android.net.ConnectivityManager.TYPE_MOBILE, 0, true, android.net.NetworkInfo.State.CONNECTED));
            MyLibraryItem earlier = AppContainer.getInstance().getAccountService().findById("ab012026121600000001");
            // Drops any item of that id left by an earlier test, so the sync below delivers it
            // anew.
            if (earlier != null) AppContainer.getInstance().getAccountService().remove(earlier, false);
            server.grant(AppContainer.getInstance().getServiceManager().getActiveService().name, "ab01");
            // the background delivery's sync of the account's auto-delivery order (what DQSyncWorker runs first)
            AppContainer.getInstance().getAccountService().syncService(AppContainer.getInstance().getServiceManager().getActiveService(),
                    new java.util.ArrayList<>(), new java.util.ArrayList<>(), true);
            MyLibraryItem item = AppContainer.getInstance().getAccountService().findById("ab012026121600000001");
            // The sync created the library item, but the mobile network kept it from downloading.
            assertEquals("the delivered issue waits for Wi-Fi", false, item.isFullyDownloaded());
            // Clears earlier dialogs, so the latest dialog awaited below can only be the prompt
            // this tap raises.
            ShadowDialog.reset();
            // the tab bar's My Library (the More screen shown has an entry of that id too)
            ((android.view.View) first(main.getWindow().getDecorView(), com.evsanor.pressreader.android.view.NavigationBarButton.class).getParent())
                    .findViewById(com.hola.ipad.stdviewer.R.id.tab_my_library).performClick();
            MyLibraryThumbnailView cell = await(() -> cell(main.getWindow().getDecorView(), "The Morning Ledger"));
            assertNotNull(cell);
            // On a waiting issue, the tap raises the mobile-data prompt first.
            cell.performClick();
            androidx.appcompat.app.AlertDialog ask = await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                    && ShadowDialog.getLatestDialog().isShowing() ? (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog() : null);
            assertNotNull("the mobile-data prompt", ask);
            assertEquals(main.getString(com.hola.ipad.stdviewer.R.string.download_on_mobile_network),
                    ((android.widget.TextView) ask.findViewById(android.R.id.message)).getText().toString());
            // Empties the started activities, so the reader awaited after yes is the one that yes
            // starts.
            while (shadowOf(main).getNextStartedActivity() != null) { }
            ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            assertNotNull("yes chooses the issue for the mobile network",
                    await(() -> AppContainer.getInstance().getAccountService().findById("ab012026121600000001").isSelected));
            // and the download service downloads it: once activated it opens in the reader, its pages come
            android.content.Intent reader = await(() -> shadowOf(main).getNextStartedActivity());
            assertNotNull("yes opens the issue in the reader", reader);
            assertEquals(com.evsanor.pressreader.android.NewspaperView.class.getName(), reader.getComponent().getClassName());
            // Yes marks the item selected and the download service fetches it: the reader starts
            // first, then the pages and layout bits follow.
            assertNotNull("its pages and layout download", await(() ->
                    (AppContainer.getInstance().getAccountService().findById("ab012026121600000001").stateFlags.get() & 0x18) == 0x18));
        } finally {
            // Cleanup restores the Wi-Fi setting, removes the issue and forgets the accounts, so
            // later tests start without them.
            settings.edit().remove("data_access_wifi").commit();
            // the library's own instance of the issue (the store may have replaced the one read above)
            MyLibraryItem left = AppContainer.getInstance().getAccountService().findById("ab012026121600000001");
            if (left != null) AppContainer.getInstance().getAccountService().remove(left, false);
            com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest.forgetAccounts();
            server.stop();
        }
    }
}
