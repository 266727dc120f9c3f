/*
 * Exercises Main's More tab under Robolectric for a reader who is not signed in. Before each test
 * the content server starts, Main is built and its More tab clicked, and the main looper idled so
 * the tab's fragment is the main router's top fragment; the server stops after each test. The
 * tests cover the signed-out menu and its sign-in button, the button's offline state, an avatar
 * upload read back from its address, About in the More screen's child router and its back arrow,
 * the tablet layout chosen by resource qualifiers, and feedback where no log can be read.
 */
package com.evsanor.pressreader.android.oem.fragment.more;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.ui.about.AboutFragment;
import com.hola.ipad.stdviewer.R;

import app.dialogs.NetworkUtils;
import avatar.AvatarUploadPresenter;
import contentserver.ContentServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The More tab from Main: the menu of a reader who is not signed in, its sign-in button, About and feedback. */
@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

    /**
     * Both fields are set in openMoreTab before each test.
     */
    private ContentServer server;
    private Main main;

    @Before
    public void openMoreTab() throws Exception {
        server = contentserver.SharedPort.start();
        // setup() takes the activity through create, start and resume, so its views exist before
        // the tab is clicked.
        main = Robolectric.buildActivity(Main.class).setup().get();
        main.findViewById(R.id.tab_more).performClick();
        // Idling finishes the fragment change the tab click posted, so top() already returns the
        // More fragment.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void moreTabShowsTheMenuAndSignInOpensTheSignInScreen() {
        assertTrue(main.findViewById(R.id.tab_more).isSelected());
        assertTrue(top() instanceof MoreFragment);
        TextView signIn = main.findViewById(R.id.sign_in_button);
        assertEquals(main.getString(R.string.sing_in), signIn.getText().toString());
        assertTrue(signIn.isEnabled());
        // With nobody signed in, the profile name is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.profile_name).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.button_about).getVisibility());
        // the shipped configuration names a support address: customer service
        assertEquals(View.VISIBLE, main.findViewById(R.id.button_customer_service).getVisibility());

        // The More fragment is kept so the check after the click can tell that another screen
        // replaced it at the top.
        Fragment more = top();
        signIn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(more, top());
    }

    /**
     * The fragment the main router currently shows on top.
     */
    private Fragment top() {
        return main.getMainRouter().getTopFragment();
    }

    /** Offline, the sign-in button is greyed and takes no taps. */
    @Test
    public void signInIsGreyedOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) NetworkUtils.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network becomes a Wi-Fi network that is available but disconnected; clicking
        // the tab again and idling lets the screen re-read its state.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        main.findViewById(R.id.tab_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.findViewById(R.id.sign_in_button).isEnabled());
    }

    /** A picked avatar goes up for the signed-in account (the test names the account sign-in would give) and comes back from its address. */
    @Test
    public void pickedAvatarIsUploadedForTheAccount() throws Exception {
        MoreFragment more = (MoreFragment) top();
        // A service named directly on the presenter takes the place of a sign-in.
        Service service = new Service(1);
        service.name = "reader";
        more.getAvatarUploadPresenter().setService(service);
        File image = new File(main.getCacheDir(), "avatar.png");
        // Three bytes suffice because the test only compares the bytes that come back, not an
        // image.
        Files.write(image.toPath(), new byte[] {1, 2, 3});
        // Calling onActivityResult directly acts as though the picker returned the file's Uri.
        more.onActivityResult(AvatarUploadPresenter.REQUEST_PICK_AVATAR, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The upload does not finish on this thread, so the test polls up to 100 times with 50 ms
        // sleeps (about 5 s) until avatarUrl is set.
        for (int i = 0; i < 100 && service.avatarUrl == null; i++) {
            Thread.sleep(50);
        }
        // Reading the returned address must give back the same three bytes.
        try (InputStream in = new URL(service.avatarUrl).openStream()) {
            assertArrayEquals(new byte[] {1, 2, 3}, in.readAllBytes());
        }
    }

    @Test
    public void aboutShowsInTheMoreScreensRouter() {
        main.findViewById(R.id.button_about).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MoreFragment more = (MoreFragment) main.getMainRouter().getTopFragment();
        assertTrue(more.getChildRouterFragment().getTopFragment() instanceof AboutFragment);
        // About's back arrow closes it: the menu again
        androidx.appcompat.widget.Toolbar bar = (androidx.appcompat.widget.Toolbar) ((android.view.ViewGroup) more.getChildRouterFragment().getTopFragment().getView()).getChildAt(0);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.ImageButton) bar.getChildAt(i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Once About closes, the child router has no top fragment and the menu's About button
        // shows again.
        assertNull(more.getChildRouterFragment().getTopFragment());
        assertTrue(main.findViewById(R.id.button_about).isShown());
    }

    /** On a tablet the More tab shows its menu with Settings beside it. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "sw600dp-w960dp-h600dp")
    public void aTabletShowsSettingsBesideTheMenu() {
        MoreFragment more = (MoreFragment) top();
        // With the tablet qualifiers, the More screen's child router starts on Settings, shown
        // beside the menu.
        assertTrue(more.getChildRouterFragment().getTopFragment() instanceof com.evsanor.pressreader.android.settings.ui.fragment.SettingsFragment);
        assertTrue(main.findViewById(R.id.settings_container).isShown());
        assertTrue(main.findViewById(R.id.button_about).isShown());
    }

    /** The log is read with the device's logcat, which this host lacks: the reader is told, and no mail goes out. */
    @Test
    public void feedbackWithoutALogReaderTellsTheReader() throws Exception {
        main.findViewById(R.id.button_feedback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Feedback first asks for confirmation; its positive button starts reading the log.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String failed = main.getString(R.string.complete_action_faild);
        // Polls up to 100 times with 50 ms sleeps, idling the looper each time, until the latest
        // toast shows the failure text.
        for (int i = 0; i < 100 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        // No activity was started, so no mail went out.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
