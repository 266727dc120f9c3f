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
    private Main main;
    private MirovikController controller;

    @Before
    public void openCatalog() throws Exception {
        server = contentserver.SharedPort.start();
        main = Robolectric.buildActivity(Main.class).setup().get();
        main.findViewById(R.id.tab_local_store).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller = AppContainer.getInstance().getHotspotController();
    }

    @After
    public void stopServer() {
        controller.updateStatus(HotSpotState.NONE);
        server.stop();
    }

    private long shown(String id) {
        return controller.preferences.getLong("HS.WELCOME." + id, 0);
    }

    @Test
    public void enteringAHotspotShowsTheButtonAndTheWelcomeOnce() {
        View button = main.findViewById(R.id.hotSpot);
        assertEquals(View.GONE, button.getVisibility());
        controller.updateStatus(new HotSpotState("hs-welcome-1", HotSpotState.STATUS_CONNECTED, true, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, button.getVisibility());
        // the welcome was shown: its time is kept for the hotspot
        assertTrue(shown("hs-welcome-1") > 0);
        assertEquals("hs-welcome-1", controller.lastHotSpotId);

        // the same hotspot unlocked within the popup's interval: no second welcome
        long earlier = System.currentTimeMillis() - 60_000;
        controller.preferences.edit().putLong("HS.WELCOME.hs-welcome-1", earlier).commit();
        controller.updateStatus(new HotSpotState("hs-welcome-1", HotSpotState.STATUS_ACTIVE, true, true));
        assertEquals(earlier, shown("hs-welcome-1"));
    }

    @Test
    public void offlineNoWelcome() {
        ConnectivityManager connectivity = (ConnectivityManager) NetworkUtils.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        controller.updateStatus(new HotSpotState("hs-welcome-2", HotSpotState.STATUS_CONNECTED, true, true));
        assertEquals(0, shown("hs-welcome-2"));
    }
}
