/*
 * Opens Main on the local-store tab with the content server running, then feeds hotspot statuses
 * to the app's hotspot controller. It checks the hotSpot button's visibility, the welcome times
 * kept under HS.WELCOME plus the hotspot id, and the welcome dialog's text. Some tests push a
 * status through updateStatus. Others grant location and place the device at the data set's cafe,
 * so the app finds hs-cafe by itself. After each test the status is reset to NONE and the server
 * stopped; tests that grant location deny it again and clear the controller's last location.
 */
package mirovik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.evsanor.pressreader.android.oem.Main;
import com.hola.ipad.stdviewer.R;

import app.di2.AppContainer;
import app.dialogs.NetworkUtils;
import app.mirovik.MirovikController;
import contentserver.ContentServer;
import hotspot.HotSpotState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** A hotspot status reaching the catalog hub's hotspot button: the button shows and the hotspot's welcome popup opens once. */
@RunWith(RobolectricTestRunner.class)
public class WelcomePopupTest {

    private ContentServer server;
    /**
     * The activity controller is kept, not only the activity, so a test can drive Main through
     * pause and resume.
     */
    private org.robolectric.android.controller.ActivityController<Main> started;
    private Main main;
    private MirovikController controller;

    @Before
    public void openCatalog() throws Exception {
        server = contentserver.SharedPort.start();
        started = Robolectric.buildActivity(Main.class).setup();
        com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest.awaitStarted();
        main = started.get();
        main.findViewById(R.id.tab_local_store).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tests that build a second Main still poll this same controller from the container, so
        // its status is shared across both activities.
        controller = AppContainer.getInstance().getHotspotController();
    }

    @After
    public void stopServer() {
        // Resetting to NONE keeps a hotspot pushed in one test from reaching the next through the
        // shared controller.
        controller.updateStatus(HotSpotState.NONE);
        server.stop();
    }

    /**
     * Returns the time stored when the hotspot's welcome was shown, or 0 if it never was.
     */
    private long shown(String id) {
        return controller.preferences.getLong("HS.WELCOME." + id, 0);
    }

    /** The device's location at the data set's cafe, granted, as the app's context (the process-wide one of the first start) reads it. */
    private void atTheCafe() {
        android.location.Location cafe = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        cafe.setLatitude(49.2828);
        cafe.setLongitude(-123.1206);
        // Both Applications get the grant and the location, covering the case where
        // NetworkUtils.appContext is not this test's Application; each has its own LocationManager
        // shadow.
        for (android.app.Application app : new android.app.Application[] {main.getApplication(), (android.app.Application) NetworkUtils.appContext}) {
            shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
            shadowOf(app.getSystemService(android.location.LocationManager.class)).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, cafe);
        }
    }

    @Test
    public void enteringAHotspotShowsTheButtonAndTheWelcomeOnce() {
        View button = main.findViewById(R.id.hotSpot);
        assertEquals(View.GONE, button.getVisibility());
        // A connected status for a new id should show the button and store the welcome time for
        // that id.
        controller.updateStatus(new HotSpotState("hs-welcome-1", HotSpotState.STATUS_CONNECTED, true, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, button.getVisibility());
        // the welcome was shown: its time is kept for the hotspot
        assertTrue(shown("hs-welcome-1") > 0);
        assertEquals("hs-welcome-1", controller.lastHotSpotId);

        // the same hotspot unlocked within the popup's interval: no second welcome
        long earlier = System.currentTimeMillis() - 60_000;
        // The seeded time is one minute old, so a second welcome would overwrite it with the
        // current time and fail the comparison below.
        controller.preferences.edit().putLong("HS.WELCOME.hs-welcome-1", earlier).commit();
        controller.updateStatus(new HotSpotState("hs-welcome-1", HotSpotState.STATUS_ACTIVE, true, true));
        assertEquals(earlier, shown("hs-welcome-1"));
    }

    /** Back from another app (Main paused and resumed), the button follows the hotspot's status again. */
    @Test
    public void afterAPauseTheButtonFollowsTheHotspotAgain() {
        // Main goes through the full background-and-return cycle before any status is sent, so the
        // button must follow the controller after resume.
        started.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        controller.updateStatus(new HotSpotState("hs-welcome-1", HotSpotState.STATUS_CONNECTED, true, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.hotSpot).getVisibility());
    }

    /**
     * At a venue of the data set with the location granted, the catalog finds its hotspot
     * (SponsorshipManager/SearchMiroVikClusters around the device): the button shows and the
     * welcome gives the server's titles (GetNotificationTitles).
     */
    @Test
    public void atAVenueTheHotspotIsFoundAndWelcomes() throws Exception {
        com.evsanor.pressreader.android.core.Service service = AppContainer.getInstance().getServiceManager().getCurrentService();
        atTheCafe();
        // the welcome popup's other path: the shipped file with notificationTitlesEnabled on
        app.provider.ShippedConfiguration.withValue("features", "notificationTitlesEnabled", true);
        try {
            // A second Main is built so its start runs with the location and the changed
            // configuration already in place.
            Main other = Robolectric.buildActivity(Main.class).setup().get();
            other.findViewById(R.id.tab_local_store).performClick();
            // Polls up to 1200 times at 50 ms, about a minute, idling the main looper each round,
            // so results of the server calls can be delivered.
            for (int i = 0; i < 1200 && !"hs-cafe".equals(controller.getLastStatus().id); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("hs-cafe", controller.getLastStatus().id);
            assertEquals(View.VISIBLE, other.findViewById(R.id.hotSpot).getVisibility());
            // The dialog can appear after the status arrives, so it is awaited separately, for up
            // to 100 rounds.
            for (int i = 0; i < 100 && org.robolectric.shadows.ShadowDialog.getLatestDialog() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            android.widget.TextView message = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals("Read the titles of this venue while you are here.", message.getText().toString());
        } finally {
            app.provider.ShippedConfiguration.restore();
            shadowOf((android.app.Application) NetworkUtils.appContext).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
            controller.setLastLocation(null);
            // Clears the hotspot recorded for the current service, so later tests start without
            // one.
            services.HotspotResolver.update(service, null);
        }
    }

    /** At a venue, a hotspot search the server answers with an error (a hotspot it can't read) is no hotspot: the hub still loads. */
    @Test
    public void aFailedHotspotSearchLeavesTheHubLoaded() throws Exception {
        java.nio.file.Path data = java.nio.file.Files.createTempFile("dataset", ".xml");
        // A copy of the data set with the venue's latitude attribute blanked makes that hotspot
        // unreadable, so the server answers the search with an error.
        java.nio.file.Files.writeString(data, java.nio.file.Files.readString(java.nio.file.Paths.get("stubs/server/contentserver/dataset.xml"))
                .replace("lat=\"49.2827\"", "lat=\"\""));
        // The server is restarted with contentserver.data pointing at the copy; the property is
        // cleared once start returns, so later starts use the default file.
        server.stop();
        System.setProperty("contentserver.data", data.toString());
        server = contentserver.SharedPort.start();
        System.clearProperty("contentserver.data");
        atTheCafe();
        try {
            Main other = Robolectric.buildActivity(Main.class).setup().get();
            com.evsanor.pressreader.android.publications.CatalogTabTest.openCatalog(other);
            com.evsanor.pressreader.android.publications.fragment.PublicationsHubFragment hub = null;
            // Up to 300 rounds of 100 ms; the hub may not exist at first, and the loop ends once
            // its sections state is no longer Loading.
            for (int i = 0; i < 300 && (hub == null || hub.viewModel.getSectionsState().getValue() instanceof app.dialogs.Resource.Loading); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                hub = com.evsanor.pressreader.android.publications.CatalogTabTest.hub(other.getSupportFragmentManager());
            }
            assertTrue(hub.viewModel.getSectionsState().getValue() instanceof app.dialogs.Resource.Success);
            // A loaded hub and a hidden button show the failed search was taken as no hotspot.
            assertEquals(View.GONE, other.findViewById(R.id.hotSpot).getVisibility());
        } finally {
            shadowOf((android.app.Application) NetworkUtils.appContext).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
            controller.setLastLocation(null);
        }
    }

    /** At the venue's hotspot (found at the device's location as the catalog finds it), an order goes out as any order does. */
    @Test
    public void atAVenueAnOrderGoesOut() throws Exception {
        com.evsanor.pressreader.android.core.Service service = AppContainer.getInstance().getServiceManager().getCurrentService();
        atTheCafe();
        try {
            Main other = Robolectric.buildActivity(Main.class).setup().get();
            // The order screen is opened first; the await below makes sure hs-cafe is the last
            // status before OK is clicked.
            View ok = app.mylibrary.OrderScreenTest.okOfTheOrderScreen(other, "The Morning Ledger", app.mylibrary.OrderIssueTest.date("2026-12-14"));
            assertEquals("hs-cafe", app.mylibrary.OrderIssueTest.await(() -> "hs-cafe".equals(controller.getLastStatus().id) ? "hs-cafe" : null));
            ok.performClick();
            assertTrue("unpaid: the payment options", app.mylibrary.OrderScreenTest.paymentOptions(other) != null);
        } finally {
            shadowOf((android.app.Application) NetworkUtils.appContext).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
            controller.setLastLocation(null);
            services.HotspotResolver.update(service, null);
        }
    }

    @Test
    public void offlineNoWelcome() {
        // The disconnected network is set on the context NetworkUtils holds, so the status below
        // arrives while the app sees no connection.
        ConnectivityManager connectivity = (ConnectivityManager) NetworkUtils.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        controller.updateStatus(new HotSpotState("hs-welcome-2", HotSpotState.STATUS_CONNECTED, true, true));
        // A value of 0 means no welcome time was stored for the status that arrived offline.
        assertEquals(0, shown("hs-welcome-2"));
    }
}
