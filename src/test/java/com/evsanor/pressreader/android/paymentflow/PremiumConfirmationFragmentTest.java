/*
 * Shows the purchase confirmation dialog twice and checks its title, action text and "not now"
 * visibility each time. The first time it is a single-issue confirmation for cid "ab01" dated now,
 * and the second a premium confirmation with no issue. The show helper passes the type and issue
 * in the arguments, shows the fragment through the support fragment manager and idles the main
 * looper so the binding can be read at once.
 */
package com.evsanor.pressreader.android.paymentflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.view.View;

import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.oem.Main;
import com.hola.ipad.stdviewer.R;

import app.mylibrary.OrderIssueTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The confirmation after a purchase (the test's own call stands for the purchase the billing stand-in never makes). */
@RunWith(RobolectricTestRunner.class)
public class PremiumConfirmationFragmentTest {

    /** A bought issue: its cover, "open issue" and "not now"; a subscription only continues. */
    @Test
    public void aBoughtIssueShowsItsCoverAndOffersToOpenItASubscriptionContinues() throws Exception {
        contentserver.ContentServer server = contentserver.SharedPort.start();
        try {
            Main main = AuthorizationFragmentTest.startMain();
            NewspaperInfo info = new NewspaperInfo();
            info.cid = "ab01";
            info.date = new java.util.Date();
            PremiumConfirmationFragment issue = show(main, PremiumConfirmationFragment.SINGLE_ISSUE_TYPE, info);
            assertEquals(main.getString(R.string.premium_confirmation_single_issue), issue.getBinding().tvTitle.getText().toString());
            assertEquals(main.getString(R.string.menu_issue_open), issue.getBinding().btnAction.getText().toString());
            assertEquals(View.VISIBLE, issue.getBinding().tvNotNowButton.getVisibility());
            // The cover container is polled rather than asserted at once, because it may become
            // visible only after show returns.
            assertNotNull(OrderIssueTest.await(() -> issue.getBinding().cvImageContainer.getVisibility() == View.VISIBLE));
            // The single-issue dialog is dismissed through its "not now" button before the premium
            // one is shown.
            issue.getBinding().tvNotNowButton.performClick();

            PremiumConfirmationFragment premium = show(main, PremiumConfirmationFragment.PREMIUM_TYPE, null);
            assertEquals(main.getString(R.string.premium_confirmation_premium), premium.getBinding().tvTitle.getText().toString());
            assertEquals(main.getString(R.string.premium_confirmation_continue), premium.getBinding().btnAction.getText().toString());
            // The premium type hides "not now" with INVISIBLE rather than GONE.
            assertEquals(View.INVISIBLE, premium.getBinding().tvNotNowButton.getVisibility());
        } finally {
            server.stop();
        }
    }

    private static PremiumConfirmationFragment show(Main main, int type, NewspaperInfo info) {
        PremiumConfirmationFragment screen = new PremiumConfirmationFragment();
        Bundle args = new Bundle();
        // The type key is a literal string, while the issue key uses the fragment's NEWSPAPER_INFO
        // constant.
        args.putInt("PremiumConfirmationFragmentType", type);
        // For the premium type, info is null, so the argument holds a null parcelable.
        args.putParcelable(PremiumConfirmationFragment.NEWSPAPER_INFO, info);
        screen.setArguments(args);
        screen.show(main.getSupportFragmentManager(), "premium_confirmation");
        // Idling runs the pending show transaction, so the fragment's view exists before the
        // caller reads its binding.
        ShadowLooper.idleMainLooper();
        return screen;
    }
}
