/*
 * Checks the free trial for a signed-in reader whom the server allows no trial. Before each test,
 * the server is started, accounts are forgotten and Main is started; after it, accounts are
 * forgotten again and the server is stopped. One test opens the accounts menu and looks for a
 * shown row whose text is trial_subscription. The other taps a content card's trial link and waits
 * for a dialog whose message is trial_error_eligibility. Each wait goes through the private await,
 * which idles the main looper between checks.
 */
package app.subscription2;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.view.ViewGroup;
import android.widget.TextView;

import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest;
import com.evsanor.pressreader.android.accounts.settings.fragment.details.AccountDetailsFragment;
import com.evsanor.pressreader.android.accounts.settings.fragment.list.AccountsFragment;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.publications.CatalogTabTest;
import com.hola.ipad.stdviewer.R;

import app.di2.AppContainer;
import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The free trial: a trial offer's link on a content card opens the catalog's offer, refused for a reader the server
 * allows none; the accounts menu's card (AccountMenuPresenter.shouldShowTrial) is not shown to that reader.
 */
@RunWith(RobolectricTestRunner.class)
public class TrialPresenterTest {

    private ContentServer server;
    private Main main;

    @Before
    public void signIn() throws Exception {
        server = contentserver.SharedPort.start();
        AuthorizationFragmentTest.forgetAccounts();
        main = AuthorizationFragmentTest.startMain();
    }

    @After
    public void stop() {
        AuthorizationFragmentTest.forgetAccounts();
        server.stop();
    }

    @Test
    public void aReaderWhoMayNotStartATrialIsShownNoTrialCard() throws Exception {
        ViewGroup rows = openAccounts();
        assertNull(trialCard(rows));
    }

    @Test
    public void aTrialLinksCardOpensTheOfferAndAReaderAllowedNoneIsToldSo() throws Exception {
        // the card's link, https://links.example/premiumtrial-try: the catalog with its trial_path asks the offers
        CatalogTabTest.deliveredCard(main, "https://links.example/premiumtrial-try").performClick();
        // The message is read only from a dialog that is showing, so an earlier dismissed dialog
        // cannot satisfy the check.
        await(() -> {
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
            return message != null && main.getString(R.string.trial_error_eligibility).contentEquals(message.getText());
        });
    }

    /** The accounts menu as the text view's accounts link opens it (OpenAccountsTask); Back from the account it shows. */
    private ViewGroup openAccounts() throws InterruptedException {
        // The menu first shows an account's details on top. Back then returns to the list, and its
        // root view is returned, with one row per child.
        AccountsFragment accounts = AppContainer.getInstance().getNavigationController().fragmentFactory.createAccountsFragment(null);
        RouterFragment.openFragment(main.getMainRouter(), accounts, null, null, 4);
        await(() -> main.getMainRouter().getTopFragment() instanceof AccountDetailsFragment);
        main.onBackPressed();
        await(() -> main.getMainRouter().getTopFragment() == accounts);
        return (ViewGroup) accounts.getView();
    }

    private TextView trialCard(ViewGroup rows) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = (TextView) rows.getChildAt(i);
            // Every child is cast to TextView. Only a shown row whose whole text equals the trial
            // label counts.
            if (row.isShown() && row.getText().toString().equals(main.getString(R.string.trial_subscription))) return row;
        }
        return null;
    }

    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds, each idling the main looper and then sleeping 20 ms, which is at least
        // 10 seconds before the test fails.
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
