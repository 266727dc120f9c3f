package com.evsanor.pressreader.android.oem.fragment.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evsanor.pressreader.android.oem.Main;
import com.hola.ipad.stdviewer.R;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The More tab from Main: the menu of a reader who is not signed in, and its sign-in button. */
@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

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
    public void moreTabShowsTheMenuAndSignInOpensTheSignInScreen() {
        assertTrue(main.findViewById(R.id.tab_more).isSelected());
        assertTrue(top() instanceof MoreFragment);
        TextView signIn = main.findViewById(R.id.sign_in_button);
        assertEquals(main.getString(R.string.sing_in), signIn.getText().toString());
        assertTrue(signIn.isEnabled());
        assertEquals(View.GONE, main.findViewById(R.id.profile_name).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.button_about).getVisibility());
        // no support address configured: no customer service
        assertEquals(View.GONE, main.findViewById(R.id.button_customer_service).getVisibility());

        Fragment more = top();
        signIn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(more, top());
    }

    private Fragment top() {
        return main.getMainRouter().getTopFragment();
    }
}
