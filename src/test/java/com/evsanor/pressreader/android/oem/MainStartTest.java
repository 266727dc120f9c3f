package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.di2.AppContainer;

import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest;
import com.evsanor.pressreader.android.app_oem.App;
import com.evsanor.pressreader.android.core.Service;
import com.hola.ipad.stdviewer.R;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The start: App (the manifest's application) starts, then Main opens with the tab bar and the home tab selected. */
@RunWith(RobolectricTestRunner.class)
public class MainStartTest {

    @Test
    public void mainShowsTheTabBarWithHomeSelected() throws Exception {
        ContentServer server = contentserver.SharedPort.start();
        try {
            assertTrue(RuntimeEnvironment.getApplication() instanceof App);
            Main main = Robolectric.buildActivity(Main.class).setup().get();
            ViewGroup bar = main.findViewById(R.id.navigation_bar);
            assertEquals(4, bar.getChildCount());
            View home = bar.findViewById(R.id.tab_home);
            assertTrue(home.isSelected());
            assertTrue(!bar.findViewById(R.id.tab_more).isSelected());
        } finally {
            server.stop();
        }
    }

    /** Main restored over its saved state on the Catalog tab marks that tab, as a tap on it does. */
    @Test
    public void mainRestoredOnTheCatalogMarksItsTab() throws Exception {
        ContentServer server = contentserver.SharedPort.start();
        try {
            org.robolectric.android.controller.ActivityController<Main> old = Robolectric.buildActivity(Main.class).setup();
            old.get().findViewById(R.id.tab_local_store).performClick();
            ShadowLooper.idleMainLooper();
            ViewGroup bar = restoredOverANewProcess(old).findViewById(R.id.navigation_bar);
            assertTrue(bar.findViewById(R.id.tab_local_store).isSelected());
            assertTrue(!bar.findViewById(R.id.tab_home).isSelected());
        } finally {
            server.stop();
        }
    }

    /** A new user's start authorizes the device alone: its service is current, nobody is signed in, More offers Sign in. */
    @Test
    public void aNewUsersStartBindsTheDevicesService() throws Exception {
        ContentServer server = contentserver.SharedPort.start();
        try {
            AuthorizationFragmentTest.forgetAccounts();
            Main main = AuthorizationFragmentTest.startMain();
            Service service = AppContainer.getInstance().getServiceManager().getCurrentService();
            assertEquals("standin", service.name);
            assertTrue(service.isDeviceActivation());
            main.findViewById(R.id.tab_more).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(main.getString(R.string.sing_in), ((TextView) main.findViewById(R.id.sign_in_button)).getText().toString());
        } finally {
            AuthorizationFragmentTest.forgetAccounts();
            server.stop();
        }
    }

    /** Main restored over the old Main's saved state as Android restores it after its process ended: no service known yet. */
    static Main restoredOverANewProcess(org.robolectric.android.controller.ActivityController<Main> old) {
        android.os.Bundle saved = new android.os.Bundle();
        old.pause().stop().saveInstanceState(saved);
        AppContainer.getInstance().getServiceManager().services.clear();
        AppContainer.getInstance().getServiceManager().currentService = null;
        app.search.CatalogRegistry.catalogs.clear();
        return Robolectric.buildActivity(Main.class).setup(saved).get();
    }

    /** Main started by a new user who signs in on the sign-in screen (reader@example.com). */
    static org.robolectric.android.controller.ActivityController<Main> startedSignedIn() {
        AuthorizationFragmentTest.forgetAccounts();
        org.robolectric.android.controller.ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
        AuthorizationFragmentTest.awaitStarted();
        new AuthorizationFragmentTest().signIn("reader@example.com", "letmein");
        return main;
    }

    /** Android restores Main on the Library tab after its process ended (the old Main's saved state, no service known yet): Main comes back on its tabs, its service loaded, and lists the issue on the device. */
    @Test
    public void mainRestoredOverItsSavedStateShowsItsTabs() throws Exception {
        ContentServer server = contentserver.SharedPort.start();
        try {
            Main first = app.mylibrary.OrderIssueTest.start();
            server.grant(AppContainer.getInstance().getServiceManager().getActiveService().name, "ab01");
            app.mylibrary.OrderIssueTest.order(first, "The Morning Ledger", "2026-12-15");
            java.util.Date day = app.mylibrary.OrderIssueTest.date("2026-12-15");
            assertNotNull(app.mylibrary.OrderIssueTest.await(() -> AppContainer.getInstance().getAccountService().findIssue("ab01", day)));
            first.finish();
            org.robolectric.android.controller.ActivityController<Main> old = Robolectric.buildActivity(Main.class).setup();
            old.get().findViewById(R.id.tab_my_library).performClick();
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            Main main = restoredOverANewProcess(old);
            ShadowLooper.idleMainLooper();
            assertEquals(4, ((ViewGroup) main.findViewById(R.id.navigation_bar)).getChildCount());
            assertTrue(main.getMainRouter().getTopFragment() instanceof com.evsanor.pressreader.android.oem.fragment.OemMyLibraryFragment);
            AuthorizationFragmentTest.awaitStarted();
            assertNotNull(app.mylibrary.OrderIssueTest.await(() -> app.mylibrary.OrderIssueTest.cell(main.getWindow().getDecorView(), "The Morning Ledger")));
        } finally {
            AuthorizationFragmentTest.forgetAccounts();
            server.stop();
        }
    }

    /** Android restores Main on the Catalog tab after its process ended with an account signed in: once the account is signed in again, the Catalog shows the account's catalog (its followed title's row). */
    @Test
    public void mainRestoredSignedInOnTheCatalogShowsTheAccountsSections() throws Exception {
        ContentServer server = contentserver.SharedPort.start();
        try {
            org.robolectric.android.controller.ActivityController<Main> old = startedSignedIn();
            com.evsanor.pressreader.android.publications.CatalogTabTest.openCatalog(old.get());
            Main main = restoredOverANewProcess(old);
            AuthorizationFragmentTest.awaitSignedIn();
            assertNotNull(accountsSections(main));
        } finally {
            AuthorizationFragmentTest.forgetAccounts();
            server.stop();
        }
    }

    /** The Catalog's sections once they hold the account's followed title's section (null after the wait). */
    private static Object accountsSections(Main main) throws InterruptedException {
        return app.mylibrary.OrderIssueTest.await(() -> {
            java.util.List<?> sections = com.evsanor.pressreader.android.publications.CatalogTabTest.hub(main.getSupportFragmentManager()).viewModel.getSectionsState().getValue().dataOrNull();
            return sections != null && sections.contains(new com.evsanor.pressreader.android.publications.model.HubItemView.TextHeader(
                    new com.evsanor.pressreader.android.publications.model.HubItem.Text("The Morning Ledger"))) ? sections : null;
        });
    }

    /** Android restores Main on the Library tab after its process ended with an account signed in: once it is signed in again, the Catalog's first tap shows the account's catalog (its followed title's row). */
    @Test
    public void mainRestoredSignedInOnMyLibraryThenCatalogShowsTheAccountsSections() throws Exception {
        ContentServer server = contentserver.SharedPort.start();
        try {
            org.robolectric.android.controller.ActivityController<Main> old = startedSignedIn();
            com.evsanor.pressreader.android.publications.CatalogTabTest.openCatalog(old.get());
            ShadowLooper.idleMainLooper();
            old.get().findViewById(R.id.tab_my_library).performClick();
            ShadowLooper.idleMainLooper();
            Main main = restoredOverANewProcess(old);
            AuthorizationFragmentTest.awaitSignedIn();
            com.evsanor.pressreader.android.publications.CatalogTabTest.openCatalog(main);
            assertNotNull(accountsSections(main));
        } finally {
            AuthorizationFragmentTest.forgetAccounts();
            server.stop();
        }
    }

    /** Android restores Main on the Library tab after its process ended with an account signed in, its list laid out before the account is signed in again (here the restore finds no connection, and Retry signs in once connected): then My Library shows its downloads' section (its header, and its empty text or the device's issues). */
    @Test
    public void mainRestoredSignedInOnMyLibraryShowsItsDownloads() throws Exception {
        ContentServer server = contentserver.SharedPort.start();
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        try {
            org.robolectric.android.controller.ActivityController<Main> old = startedSignedIn();
            old.get().findViewById(R.id.tab_my_library).performClick();
            ShadowLooper.idleMainLooper();
            org.robolectric.Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
            Main main = restoredOverANewProcess(old);
            org.robolectric.Shadows.shadowOf(connectivity).setActiveNetworkInfo(online);
            ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            AuthorizationFragmentTest.awaitSignedIn();
            View root = main.getWindow().getDecorView();
            assertNotNull(app.mylibrary.OrderIssueTest.await(() -> com.evsanor.pressreader.android.books.BookDetailsFragmentTest.find(root, TextView.class,
                    text -> main.getString(R.string.my_downloads).contentEquals(text.getText()))));
            assertNotNull(app.mylibrary.OrderIssueTest.await(() -> com.evsanor.pressreader.android.books.BookDetailsFragmentTest.find(root, TextView.class,
                    text -> main.getString(R.string.my_library_no_downloads).contentEquals(text.getText()) || text.getId() == R.id.thumbnail_title && text.length() > 0)));
        } finally {
            org.robolectric.Shadows.shadowOf(connectivity).setActiveNetworkInfo(online);
            AuthorizationFragmentTest.forgetAccounts();
            server.stop();
        }
    }
}
