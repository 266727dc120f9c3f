/*
 * Drives GiftViewHolder's open and share buttons on a holder inflated from the gift card layout,
 * with a ContentServer on the shared port answering its requests. A click only starts the work.
 * Each test then polls, idling the main looper and sleeping 20 ms up to 500 times (about ten
 * seconds), until the expected toast or started activity appears.
 */
package app.catalog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.LayoutInflater;

import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest;
import com.evsanor.pressreader.android.core.autodelivery.ui.AutoDeliveryFragmentTest;
import com.evsanor.pressreader.android.oem.Main;
import com.hola.ipad.stdviewer.R;

import app.di2.AppContainer;
import app.model.GiftInfo;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import contentserver.ContentServer;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A gift card's open button redeems the gift for the signed-in reader: a key the server doesn't know is refused. */
@RunWith(RobolectricTestRunner.class)
public class GiftViewHolderTest {

    @Test
    public void anUnknownGiftKeyIsRefused() throws Exception {
        ContentServer server = contentserver.SharedPort.start();
        // Accounts are forgotten before signing in and again in finally, so no account carries
        // into or out of this test.
        AuthorizationFragmentTest.forgetAccounts();
        try {
            Main main = AutoDeliveryFragmentTest.signedIn();
            GiftViewHolder holder = new GiftViewHolder(LayoutInflater.from(main).inflate(R.layout.campaign_issue_gift, null));
            // The holder is filled by hand: the signed-in service, a gift key the server should
            // refuse, and an issue id for the gift's newspaper.
            holder.service = AppContainer.getInstance().getServiceManager().getCurrentService();
            GiftInfo gift = new GiftInfo();
            gift.giftKey = "no-such-gift";
            gift.newspaper = new NewspaperInfo();
            gift.newspaper.issueId = "ab0120261216";
            holder.gift = gift;
            holder.openButton.performClick();
            String refused = main.getString(R.string.error_contacting_server);
            // Stops early once the latest toast is the server error text; if the wait runs out,
            // the assertion below reports whatever toast was shown last.
            for (int i = 0; i < 500 && !refused.equals(ShadowToast.getTextOfLatestToast()); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertEquals(refused, ShadowToast.getTextOfLatestToast());
        } finally {
            AuthorizationFragmentTest.forgetAccounts();
            server.stop();
        }
    }

    /** A gift card's share button asks the server for the gift's link (directlink) and offers it to the share apps. */
    @Test
    public void sharingAGiftOffersItsLink() throws Exception {
        ContentServer server = contentserver.SharedPort.start();
        try {
            Main main = AuthorizationFragmentTest.startMain();
            GiftViewHolder holder = new GiftViewHolder(LayoutInflater.from(main).inflate(R.layout.campaign_issue_gift, null));
            holder.gift = new GiftInfo();
            holder.gift.id = "cmp-courrier";
            holder.shareButton.performClick();
            Intent chooser = null;
            // The assignment inside the condition keeps the first started activity, the share
            // chooser, and ends the loop.
            for (int i = 0; i < 500 && (chooser = shadowOf(main).getNextStartedActivity()) == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertNotNull(chooser);
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            // The chooser wraps the actual send intent; its text doubles as the failure message,
            // so a wrong link is shown in full.
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/gifts/cmp-courrier"));
        } finally {
            server.stop();
        }
    }
}
