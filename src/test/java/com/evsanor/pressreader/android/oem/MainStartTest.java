package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.evsanor.pressreader.android.app_oem.App;
import com.hola.ipad.stdviewer.R;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
