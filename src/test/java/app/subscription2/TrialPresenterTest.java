package app.subscription2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest;
import com.evsanor.pressreader.android.core.autodelivery.ui.AutoDeliveryFragmentTest;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.publications.fragment.PublicationsHubFragment;
import com.hola.ipad.stdviewer.R;

import app.di2.AppContainer;
import bus.EventBus;
import contentserver.ContentServer;
import events.EligibilityCheckEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The free trial from the catalog's trial link (trial_path) of a signed-in reader: not eligible, or eligible by the test's own call. */
@RunWith(RobolectricTestRunner.class)
public class TrialPresenterTest {

    private ContentServer server;
    private Main main;

    @Before
    public void signIn() throws Exception {
        server = contentserver.SharedPort.start();
        AuthorizationFragmentTest.forgetAccounts();
        main = AutoDeliveryFragmentTest.signedIn();
    }

    @After
    public void stop() {
        AuthorizationFragmentTest.forgetAccounts();
        server.stop();
    }

    @Test
    public void aReaderWhoMayNotStartATrialIsTold() throws Exception {
        openTrialLink();
        String message = main.getString(R.string.trial_error_eligibility);
        await(() -> message.equals(shownMessage()));
    }

    @Test
    public void anEligibleReaderIsOfferedTheTrialsConfirmation() throws Exception {
        server.allowTrial("standin");
        PublicationsHubFragment hub = openTrialLink();
        Service service = AppContainer.getInstance().getServiceManager().getCurrentService();
        await(() -> service.trialEligibility != null && service.trialEligibility.eligible && hub.getTrialPresenter() != null);
        // the eligibility check without confirmation (EligibilityCheckEvent) offers the data set's trial offer
        EventBus.instance.post(new EligibilityCheckEvent());
        String title = main.getString(R.string.pressreader_7day_trial_2018_ConfirmationTitle);
        await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView titleView = dialog == null ? null : dialog.findViewById(androidx.appcompat.R.id.alertTitle);
            return dialog != null && dialog.isShowing() && titleView != null && title.equals(titleView.getText().toString());
        });
        assertFalse(main.getString(R.string.trial_error_eligibility).equals(shownMessage()));
    }

    private PublicationsHubFragment openTrialLink() {
        PublicationsHubFragment hub = new PublicationsHubFragment();
        Bundle args = new Bundle();
        args.putString("trial_path", "premiumtrial-try");
        hub.setArguments(args);
        main.getMainRouter().push(hub, null, null);
        ShadowLooper.idleMainLooper();
        return hub;
    }

    private static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
