package com.evsanor.pressreader.android.oem.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.widget.TextView;

import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest;
import com.evsanor.pressreader.android.oem.Main;
import com.hola.ipad.stdviewer.R;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The trial access screen's rule: complimentary access tells the days left and offers only to continue (no "maybe later"). */
@RunWith(RobolectricTestRunner.class)
public class OemTrialAccessFragmentTest {

    @Test
    public void complimentaryAccessTellsTheDaysLeftWithoutMaybeLater() throws Exception {
        ContentServer server = contentserver.SharedPort.start();
        try {
            Main main = AuthorizationFragmentTest.startMain();
            OemTrialAccessFragment screen = new OemTrialAccessFragment();
            Bundle args = new Bundle();
            args.putBoolean("IS_FREE_TRIAL_EXPIRED", false);
            args.putLong("DAYS_LEFT_ON_FREE_TRIAL", 3L);
            screen.setArguments(args);
            main.getMainRouter().push(screen, null, null);
            ShadowLooper.idleMainLooper();
            assertEquals(main.getString(R.string.free_trial_complimentary_access_title, 3L),
                    ((TextView) screen.requireView().findViewById(R.id.free_trial_title)).getText().toString());
            assertEquals(main.getString(R.string.onboarding_continue),
                    ((TextView) screen.requireView().findViewById(R.id.btn_yes)).getText().toString());
            assertNull(screen.requireView().findViewById(R.id.btn_no));
        } finally {
            server.stop();
        }
    }
}
