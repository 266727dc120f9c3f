/*
 * Drives the auto-delivery screen through the UI of a signed-in reader, from the More tab's
 * account button to the list, a confirmation dialog and the empty state. Every UI wait goes
 * through await, which idles the main looper and polls a condition, and shows searches a view tree
 * for visible text. signedIn is public and static so other tests, such as the delivery worker
 * test, reuse the same sign-in path against the shared content server.
 */
package com.evsanor.pressreader.android.core.autodelivery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragment;
import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.oem.fragment.more.MoreFragment;
import com.hola.ipad.stdviewer.R;

import contentserver.ContentServer;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Auto-delivery from the More tab's account screen of a signed-in reader: the list, stopping one, then none. */
@RunWith(RobolectricTestRunner.class)
public class AutoDeliveryFragmentTest {

    @Test
    public void theAccountsAutoDeliveryIsListedAndStopped() throws Exception {
        ContentServer server = contentserver.SharedPort.start();
        AuthorizationFragmentTest.forgetAccounts();
        try {
            Main main = signedIn();
            MoreFragment more = (MoreFragment) main.getMainRouter().getTopFragment();

            // The account button is clicked only after await has seen it enabled.
            await(() -> main.findViewById(R.id.button_account).isEnabled());
            main.findViewById(R.id.button_account).performClick();
            await(() -> main.findViewById(R.id.autodelivery_action_view) != null);
            main.findViewById(R.id.autodelivery_action_view).performClick();
            // The auto-delivery screen opens in the More fragment's child router, not in the main
            // router.
            await(() -> more.childRouterFragment.getTopFragment() instanceof AutoDeliveryFragment);

            // the data set's subscription of the reader's service, by its title
            RecyclerView list = main.findViewById(R.id.autodelivery_list);
            // Exactly one row is expected, the single subscription the data set holds for this
            // reader's service.
            await(() -> list.getChildCount() == 1);
            View row = list.getChildAt(0);
            assertEquals("The Morning Ledger", ((TextView) row.findViewById(R.id.pref_title)).getText().toString());

            // stopping it asks first, then the order is deleted: the list shows none, and the server has none
            row.performClick();
            // The row's click shows a dialog, taken as the latest one ShadowDialog saw; its
            // message must match the row's title.
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("The Morning Ledger", shadowOf(confirm).getMessage().toString());
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            String none = main.getString(R.string.subscriptions_no_subscriptions_title);
            // Both conditions are awaited together: an empty adapter, and the no-subscriptions
            // string visible somewhere under the status view.
            await(() -> list.getAdapter().getItemCount() == 0 && shows(main.findViewById(R.id.autodelivery_status_view), none));
            // SubscriptionSync asks the server again and blocks on the result, so the deletion is
            // checked on the server and not only in the list.
            assertTrue(((java.util.List<?>) app.subscriptions.SubscriptionSync.startRefresh().blockingGet()).isEmpty());
        } finally {
            AuthorizationFragmentTest.forgetAccounts();
            server.stop();
        }
    }

    /** Main on the More tab of a reader signed in through the tab's sign-in button (the data set's reader). */
    public static Main signedIn() throws InterruptedException {
        // Each click is followed by idling the main looper so the fragment change has run before
        // the next view lookup.
        Main main = AuthorizationFragmentTest.startMain();
        main.findViewById(R.id.tab_more).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.sign_in_button).performClick();
        ShadowLooper.idleMainLooper();
        AuthorizationFragment signIn = (AuthorizationFragment) main.getMainRouter().getTopFragment();
        signIn.authorizationForm.authorizationUserNameEdit.setText("reader@example.com");
        signIn.authorizationForm.authorizationPasswordEdit.setText("letmein");
        signIn.authorizationForm.authorizationBtnAuthorize.performClick();
        AuthorizationFragmentTest.awaitSignedIn();
        // the sign-in screen closes once signed in; where it stays (another test's activity was the host), back closes it
        if (main.getMainRouter().getTopFragment() == signIn) main.getMainRouter().goBack();
        // Tapping the More tab again after sign-in must leave MoreFragment on top, which the
        // assertion enforces for every caller.
        main.findViewById(R.id.tab_more).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.getMainRouter().getTopFragment() instanceof MoreFragment);
        return main;
    }

    /**
     * Recursive: a view counts only when visible, a text view when its text contains the string,
     * and a group when any child matches; recursion stops at an invisible view, so hidden
     * ancestors hide their children too.
     */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView) return ((TextView) view).getText().toString().contains(text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Up to 500 rounds of idle, check, then a 20 ms sleep, about ten seconds of sleeping in all;
     * the test fails with timed out once they run out.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
