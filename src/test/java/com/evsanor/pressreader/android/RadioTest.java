package com.evsanor.pressreader.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.media.session.PlaybackState;
import android.speech.tts.TextToSpeech;
import android.widget.ListView;

import androidx.media.MediaBrowserServiceCompat;

import androidx.fragment.app.Fragment;

import app.di2.AppContainer;
import app.library.MyLibraryItem;

import com.evsanor.pressreader.android.core.downloading.DownloadService;
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel;
import com.evsanor.pressreader.android.radio.v2.RadioPlayerService;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowTransportControls;

import java.util.concurrent.TimeUnit;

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
        // the toolbar's speed menu: its first row is 50 %
        radio.getView().findViewById(R.id.radio_toolbar).performClick();
        ((ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
        assertEquals(50, AppContainer.getInstance().getLanguageConfig().preferences.getInt("playback_rate_v2", 100));
    }

    /** The radio reads the issue aloud: its voice data check passes, the player reads the first article, Next the second, Pause stops. */
    @Test
    public void theRadioReadsTheIssuesArticlesAloud() throws Exception {
        RadioPlayerService player = Robolectric.setupService(RadioPlayerService.class);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), RadioPlayerService.class),
                player.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        NewspaperView reader = NewspaperViewTest.open(NewspaperViewTest.placeDownloadedIssue("20261219", 2));
        NewspaperViewNavigationPanel.navigateTo(ToolbarEvent.ToolbarItemType.Radio);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RadioFragment radio = (RadioFragment) reader.getRouterFragment().getTopBaseFragment();
        ShadowActivity.IntentForResult check = Shadows.shadowOf(reader).getNextStartedActivityForResult();
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.intent.getAction());
        Shadows.shadowOf(reader).receiveResult(check.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        for (int wait = 0; wait < 250 && radio.getViewModel().getMediaConnection().getMediaController() == null; wait++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Robolectric's media session records the controls the radio sends; the player's session gets them here
        ShadowTransportControls sent = Shadows.shadowOf(radio.getViewModel().getMediaConnection().getMediaController().getTransportControls());
        player.callback.onCustomAction(sent.getCustomAction(), sent.getCustomActionArgs());
        ShadowTextToSpeech voice = Shadows.shadowOf(player.tts);
        for (int wait = 0; wait < 250 && voice.getLastSpokenText() == null; wait++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Story 1 Text of the story.", voice.getLastSpokenText());
        radio.getView().findViewById(R.id.playback_control_next).performClick();
        assertEquals(PlaybackState.ACTION_SKIP_TO_NEXT, sent.getLastPerformedAction());
        player.callback.onSkipToNext();
        assertEquals("Story 2 Text of the story.", voice.getLastSpokenText());
        radio.getView().findViewById(R.id.playback_control_play).performClick();
        assertEquals(PlaybackState.ACTION_PAUSE, sent.getLastPerformedAction());
        player.callback.onPause();
        assertTrue(voice.isStopped());
    }
}
