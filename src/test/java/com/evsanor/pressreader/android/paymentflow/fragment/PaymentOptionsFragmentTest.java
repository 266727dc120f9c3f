package com.evsanor.pressreader.android.paymentflow.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragment;
import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest;
import com.evsanor.pressreader.android.core.autodelivery.ui.AutoDeliveryFragmentTest;
import com.evsanor.pressreader.android.oem.Main;
import com.hola.ipad.stdviewer.R;

import app.di2.AppContainer;
import app.mylibrary.OrderIssueTest;
import contentserver.ContentServer;
import app.navigation.NavigationController;
import links.ClickableLinkMovementMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The payment options of an unpaid issue, as the order's payment path opens them, for a reader not signed in. */
@RunWith(RobolectricTestRunner.class)
public class PaymentOptionsFragmentTest {

    @Test
    public void paymentOptionsOfferSignInAndItsLinkOpensTheSignInScreen() throws Exception {
        ContentServer server = contentserver.SharedPort.start();
        try {
            Main main = OrderIssueTest.start();
            OrderIssueTest.order(main, "The Morning Ledger", "2026-12-14");
            PaymentOptionsFragment screen = paymentOptions(main);
            assertEquals(main.getString(R.string.select_product), ((TextView) main.findViewById(R.id.dialog_title)).getText().toString());
            assertEquals("The Morning Ledger", screen.getProductTitle().getText().toString());
            assertEquals(AppContainer.getInstance().getAppConfiguration().hotspot.enabled ? View.VISIBLE : View.GONE,
                    main.findViewById(R.id.product_find_access_layout).getVisibility());
            // no account: the screen offers sign-in, and its link opens the sign-in screen
            assertEquals(View.VISIBLE, main.findViewById(R.id.product_sign_in_container).getVisibility());
            TextView link = main.findViewById(R.id.product_sign_in);
            ((ClickableLinkMovementMethod) link.getMovementMethod()).getLinkClickListener().invoke("signin");
            ShadowLooper.idleMainLooper();
            assertTrue(screen.getDialogRouter().getTopFragment() instanceof AuthorizationFragment);
        } finally {
            server.stop();
        }
    }

    /** The payment options screen, once the order has opened it. */
    private static PaymentOptionsFragment paymentOptions(Main main) throws Exception {
        return OrderIssueTest.await(() -> main.getMainRouter().getTopFragment() instanceof PaymentOptionsFragment
                ? (PaymentOptionsFragment) main.getMainRouter().getTopFragment() : null);
    }

    /** A reader's "subscribe" (openFromActivity) opens the subscription offer: the payment options. */
    @Test
    public void theSubscriptionOfferIsThePaymentOptions() {
        AuthorizationFragmentTest.forgetAccounts();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        NavigationController.getShared().openFromActivity(main);
        ShadowLooper.idleMainLooper();
        assertTrue(main.getMainRouter().getTopFragment() instanceof PaymentOptionsFragment);
        assertEquals(main.getString(R.string.select_product), ((TextView) main.findViewById(R.id.dialog_title)).getText().toString());
    }

    /** An unpaid order, where the configuration lets the reader pay, opens the payment options with the data set's bundle that holds the title. */
    @Test
    public void anUnpaidOrderOffersTheBundleOfItsTitle() throws Exception {
        ContentServer server = contentserver.SharedPort.start();
        try {
            Main main = OrderIssueTest.start();
            OrderIssueTest.order(main, "Harbour Sport Weekly", "2026-12-14");
            PaymentOptionsFragment screen = paymentOptions(main);
            assertEquals("Harbour Sport Weekly", screen.getProductTitle().getText().toString());
            View row = screen.getProductView().getChildAt(0);
            assertEquals("All titles", ((TextView) row.findViewById(R.id.product_description)).getText().toString());
            assertEquals("$29.99", ((TextView) row.findViewById(R.id.product_price)).getText().toString());
            // nobody signed in: a tap on the product row opens the sign-in screen
            row.performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(screen.getDialogRouter().getTopFragment() instanceof AuthorizationFragment);
        } finally {
            server.stop();
        }
    }

    /** Signed in, a tap on the bundle's row orders the issue: request-access answers unpaid (the billing stand-in sold nothing), which leads to the payment options again. */
    @Test
    public void aSignedInReadersProductTapEndsInThePaymentPath() throws Exception {
        ContentServer server = contentserver.SharedPort.start();
        try {
            AuthorizationFragmentTest.forgetAccounts();
            Main main = AutoDeliveryFragmentTest.signedIn();
            OrderIssueTest.order(main, "Harbour Sport Weekly", "2026-11-30");
            PaymentOptionsFragment screen = paymentOptions(main);
            assertFalse(screen.canSignIn());
            screen.getProductView().getChildAt(0).performClick();
            PaymentOptionsFragment again = OrderIssueTest.await(() -> main.getMainRouter().getTopFragment() instanceof PaymentOptionsFragment
                    && main.getMainRouter().getTopFragment() != screen ? (PaymentOptionsFragment) main.getMainRouter().getTopFragment() : null);
            assertEquals("All titles", ((TextView) again.getProductView().getChildAt(0).findViewById(R.id.product_description)).getText().toString());
        } finally {
            AuthorizationFragmentTest.forgetAccounts();
            server.stop();
        }
    }
}
