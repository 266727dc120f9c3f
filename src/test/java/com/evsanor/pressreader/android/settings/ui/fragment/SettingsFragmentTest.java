/*
 * Drives the real Main activity to the settings screen and checks what each control changes. The
 * debug switch and the version row write debug_mode, and the hotspot switch writes disabled into
 * the hotspot controller's preferences. The service row and sign-out change the ServiceManager,
 * and the clear-cache line deletes a file. Each test starts the content server before building
 * Main and stops it in finally, so the next test can bind the port again. Writes that may land
 * after a click returns are polled for within a bound before the assertion.
 */
package com.evsanor.pressreader.android.settings.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.ServiceManager;
import com.evsanor.pressreader.android.core.autodelivery.ui.AutoDeliveryFragmentTest;

import com.evsanor.pressreader.android.oem.Main;
import com.hola.ipad.stdviewer.R;

import app.provider.AppConfiguration;
import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings as the More tab's Settings row opens them: the debug-mode switch is stored where the app reads it at start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /** The More tab, then its Settings row. */
    static void openSettings(Main main) {
        // Each click posts its work to the main looper, and idling after each one lets the screen
        // it opens be added before the next lookup by id.
        main.findViewById(R.id.tab_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.button_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void debugModeSwitchIsSavedInThePreferences() throws Exception {
        ContentServer server = contentserver.SharedPort.start();
        try {
            Main main = Robolectric.buildActivity(Main.class).setup().get();
            openSettings(main);
            // on a phone the More tab shows Settings over its menu
            android.view.View settings = main.findViewById(R.id.settings_container);
            // A width above zero shows the container was laid out; isShown alone also holds for a
            // view of zero size.
            assertTrue(settings.isShown() && settings.getWidth() > 0);

            ViewGroup debugItem = main.findViewById(R.id.item_debug_mode);
            // Child 1 of the row is taken as its toggle, so this index must follow any change to
            // the row's layout order.
            debugItem.getChildAt(1).performClick();
            // the preferences of the context the app's container holds (the one its start reads)
            SharedPreferences preferences = app.di2.AppContainer.getInstance().getAppContext().getSharedPreferences(AppConfiguration.appName, 0);
            // Polls up to 100 times at 50 ms, about 5 seconds, because the write may land after
            // performClick returns; the loop ends as soon as the flag reads true.
            for (int i = 0; i < 100 && !preferences.getBoolean("debug_mode", false); i++) {
                Thread.sleep(50);
            }
            assertTrue(preferences.getBoolean("debug_mode", false));
        } finally {
            server.stop();
        }
    }

    /** Debug mode from the version row: two taps do nothing, the third quick one turns it on. */
    @Test
    public void threeQuickTapsOnTheVersionTurnDebugModeOn() throws Exception {
        ContentServer server = contentserver.SharedPort.start();
        try {
            Main main = Robolectric.buildActivity(Main.class).setup().get();
            openSettings(main);
            shadowOf(Looper.getMainLooper()).idle();
            SharedPreferences preferences = app.di2.AppContainer.getInstance().getAppContext().getSharedPreferences(AppConfiguration.appName, 0);
            // commit() writes synchronously, so the tap count starts from a known false value even
            // if an earlier test turned debug mode on.
            preferences.edit().putBoolean("debug_mode", false).commit();
            android.view.View version = main.findViewById(R.id.debug_setting_view);
            version.performClick();
            version.performClick();
            // After two taps the flag must still be false; the third tap is asserted without
            // polling, so the row has to write within performClick.
            assertFalse(preferences.getBoolean("debug_mode", false));
            version.performClick();
            assertTrue(preferences.getBoolean("debug_mode", false));
        } finally {
            server.stop();
        }
    }

    /** The hotspot switch: off is stored; on without the location permission asks for it and shows off again. */
    @Test
    public void hotspotSwitchIsStoredAndOnNeedsTheLocationPermission() throws Exception {
        ContentServer server = contentserver.SharedPort.start();
        try {
            Main main = Robolectric.buildActivity(Main.class).setup().get();
            openSettings(main);
            shadowOf(Looper.getMainLooper()).idle();
            // The hotspot switch stores into the controller's own preferences, not into the
            // app-name file used for debug mode.
            SharedPreferences hotspots = app.di2.AppContainer.getInstance().getMirovikController().preferences;
            androidx.appcompat.widget.SwitchCompat toggle = (androidx.appcompat.widget.SwitchCompat) ((ViewGroup) main.findViewById(R.id.item_hotspot)).getChildAt(1);
            // The switch starts checked, meaning hotspots are on; turning it off is what should
            // store disabled as true.
            assertTrue(toggle.isChecked());
            toggle.setChecked(false);
            for (int i = 0; i < 100 && !hotspots.getBoolean("disabled", false); i++) {
                Thread.sleep(50);
            }
            assertTrue(hotspots.getBoolean("disabled", false));
            toggle.setChecked(true);
            // Checking it again without ACCESS_FINE_LOCATION granted leaves it unchecked at once,
            // and the last permission Main requested is that one.
            assertFalse(toggle.isChecked());
            assertEquals(android.Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        } finally {
            server.stop();
        }
    }

    /** The account section of a signed-in reader: the service row makes the chosen service current; sign-out asks, then signs out. */
    @Test
    public void theServiceChoiceAndSignOut() throws Exception {
        ContentServer server = contentserver.SharedPort.start();
        // Accounts are forgotten before and after the test, so accounts left by other tests don't
        // decide which service is current or signed in.
        AuthorizationFragmentTest.forgetAccounts();
        try {
            Main main = AutoDeliveryFragmentTest.signedIn();
            ServiceManager services = app.di2.AppContainer.getInstance().getServiceManager();
            Service reader = services.getCurrentService();
            // A second service gives the service row's dialog another choice; its list item is
            // matched by its name.
            Service other = new Service(7719);
            other.name = "settings-other";
            services.addService(other);
            openSettings(main);
            shadowOf(Looper.getMainLooper()).idle();

            TextView row = main.findViewById(R.id.settings_service_item);
            assertEquals(reader.name, row.getText().toString());
            row.performClick();
            ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            for (int i = 0; i < choices.getCount(); i++) {
                // Items are compared as strings with the service name, so only the row equal to
                // "settings-other" is clicked.
                if ("settings-other".equals(choices.getItemAtPosition(i))) shadowOf(choices).performItemClick(i);
            }
            // The switch may finish after the click returns, so the test polls up to 100 times at
            // 50 ms before comparing.
            for (int i = 0; i < 100 && services.getCurrentService() != other; i++) Thread.sleep(50);
            assertEquals(other, services.getCurrentService());
            assertEquals("settings-other", row.getText().toString());

            // The current service is set back directly, so sign-out acts on the signed-in reader
            // and not on the service just added.
            services.currentService = reader;
            main.findViewById(R.id.settings_sign_out).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Up to 400 rounds of 50 ms, about 20 seconds, idling the main looper each time so
            // posted sign-out steps can run.
            for (int i = 0; i < 400 && reader.isSignedIn(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertFalse(reader.isSignedIn());
        } finally {
            AuthorizationFragmentTest.forgetAccounts();
            server.stop();
        }
    }

    /** Clearing the cache from the account section: the "cache and data" line empties the app's cache folder. */
    @Test
    public void clearingTheCacheEmptiesTheCacheFolder() throws Exception {
        ContentServer server = contentserver.SharedPort.start();
        try {
            Main main = Robolectric.buildActivity(Main.class).setup().get();
            // the cache of the context the app's start keeps (in a suite: the first test's application)
            java.io.File cached = new java.io.File(app.dialogs.StorageUtils.appContext.getCacheDir(), "settings-cached");
            // The file is created straight in the cache folder, so its removal shows that the
            // folder was emptied.
            assertTrue(cached.createNewFile());
            openSettings(main);
            shadowOf(Looper.getMainLooper()).idle();
            main.findViewById(R.id.settings_clear_cache).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // Position 1 must match the "cache and data" entry of the dialog's list; the positive
            // button then runs the clearing.
            shadowOf(dialog.getListView()).performItemClick(1);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // A single idle after the confirm is enough here, so the clearing and the dialog's
            // dismissal finish in main-looper work.
            assertFalse(cached.exists());
            assertFalse(dialog.isShowing());
        } finally {
            server.stop();
        }
    }
}
