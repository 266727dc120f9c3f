package com.evsanor.pressreader.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;

import androidx.fragment.app.Fragment;

import app.di2.AppContainer;
import app.library.MyLibraryItem;

import com.evsanor.pressreader.android.core.downloading.DownloadService;
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel;
import com.evsanor.pressreader.android.radio.v2.ui.RadioFragment;
import com.hola.ipad.stdviewer.R;

import contentserver.ContentServer;
import events.ToolbarEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The reader's Radio action opens the radio on the open issue. */
@RunWith(RobolectricTestRunner.class)
public class RadioTest {
    ContentServer server;

    @Before
    public void startServer() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class),
                Robolectric.setupService(DownloadService.class).onBind(null));
        server = contentserver.SharedPort.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theRadioActionOpensTheRadioOnTheIssueAndItsSpeedButtonStepsTheRate() throws Exception {
        MyLibraryItem item = NewspaperViewTest.placeDownloadedIssue("20261218", 2);
        NewspaperView reader = NewspaperViewTest.open(item);
        NewspaperViewNavigationPanel.navigateTo(ToolbarEvent.ToolbarItemType.Radio);
        Fragment top = null;
        for (int wait = 0; wait < 500 && !(top instanceof RadioFragment && top.getView() != null); wait++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            top = reader.getRouterFragment().getTopBaseFragment();
        }
        assertTrue("the radio is on top of the reader", top instanceof RadioFragment);
        RadioFragment radio = (RadioFragment) top;
        assertNotNull("the issue read aloud", radio.getViewModel().getIssue());
        assertEquals(item.issueId, radio.getViewModel().getIssue().issueId);
        // the speed button steps the stored rate 100 -> 150 -> 200
        radio.getView().findViewById(R.id.playback_control_speed).performClick();
        assertEquals(150, AppContainer.getInstance().getLanguageConfig().preferences.getInt("playback_rate_v2", 100));
        radio.getView().findViewById(R.id.playback_control_speed).performClick();
        assertEquals(200, AppContainer.getInstance().getLanguageConfig().preferences.getInt("playback_rate_v2", 100));
    }
}
