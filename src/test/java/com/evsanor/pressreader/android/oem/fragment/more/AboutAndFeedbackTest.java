package com.evsanor.pressreader.android.oem.fragment.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.ui.about.AboutFragment;
import com.hola.ipad.stdviewer.R;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The More tab's About page and its feedback. */
@RunWith(RobolectricTestRunner.class)
public class AboutAndFeedbackTest {

    private ContentServer server;
    private Main main;

    @Before
    public void openMoreTab() throws Exception {
        server = contentserver.SharedPort.start();
        main = Robolectric.buildActivity(Main.class).setup().get();
        main.findViewById(R.id.tab_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aboutShowsInTheMoreScreensRouter() {
        main.findViewById(R.id.button_about).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MoreFragment more = (MoreFragment) main.getMainRouter().getTopFragment();
        assertTrue(more.getChildRouterFragment().getTopFragment() instanceof AboutFragment);
    }

    /** The log is read with the device's logcat, which this host lacks: the reader is told, and no mail goes out. */
    @Test
    public void feedbackWithoutALogReaderTellsTheReader() throws Exception {
        main.findViewById(R.id.button_feedback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String failed = main.getString(R.string.complete_action_faild);
        for (int i = 0; i < 100 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
