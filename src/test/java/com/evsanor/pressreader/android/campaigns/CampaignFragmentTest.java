package com.evsanor.pressreader.android.campaigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.di2.AppContainer;
import app.library.MyLibraryItem;

import com.evsanor.pressreader.android.core.downloading.DownloadService;
import com.evsanor.pressreader.android.oem.Main;

import contentserver.ContentServer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A campaign screen over the data set's campaigns, opened by its gift link (Main started on it) with the device's service. */
@RunWith(RobolectricTestRunner.class)
public class CampaignFragmentTest {

    private ContentServer server;
    private Main main;

    static <T> T await(Supplier<T> condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(25);
        }
        return null;
    }

    @Before
    public void startMain() throws Exception {
        server = contentserver.SharedPort.start();
        DownloadService downloads = Robolectric.setupService(DownloadService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), downloads.onBind(null));
        com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest.forgetAccounts();
        main = com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest.startMain();
    }

    /** The next test class starts as the app does: no service. */
    @After
    public void stopServer() {
        server.stop();
        com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest.forgetAccounts();
    }

    private CampaignFragment open(String key) throws Exception {
        // the gift's shared link (a gift card's directlink), tapped: Android starts Main on it
        main = Robolectric.buildActivity(Main.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://newsapp.example/gifts/" + key))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CampaignFragment fragment = (CampaignFragment) main.getMainRouter().getTopFragment();
        assertNotNull(await(() -> fragment.progressView.getVisibility() == View.GONE));
        return fragment;
    }

    /** The header in the campaign's colours, the claim button; two taps claim once, the issue is downloaded and opens in the reader. */
    @Test
    public void claimingOpensTheIssueOnce() throws Exception {
        server.grant("standin", "cd02");
        CampaignFragment fragment = open("cmp-courrier");
        Main linked = main;
        assertTrue("a loaded campaign tells of no connection error", !org.robolectric.shadows.ShadowToast.showedToast(main.getString(com.hola.ipad.stdviewer.R.string.error_connection)));
        assertEquals("Le Courrier du Soir offert", fragment.titleView.getText().toString());
        assertEquals("5 issues available", fragment.infoView.getText().toString());
        assertEquals(0xFF1E5AA8, ((android.graphics.drawable.ColorDrawable) fragment.headerView.getBackground()).getColor());
        assertEquals(View.VISIBLE, fragment.claimButton.getVisibility());
        fragment.claimButton.performClick();
        fragment.claimButton.performClick();
        Date day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2026-12-16");
        assertNotNull("the claimed issue is downloaded", await(() -> {
            MyLibraryItem found = AppContainer.getInstance().getAccountService().findIssue("cd02", day);
            return found != null && (found.stateFlags.get() & 0x18) == 0x18;
        }));
        Intent reader = await(() -> shadowOf(linked).getNextStartedActivity());
        assertEquals(com.evsanor.pressreader.android.NewspaperView.class.getName(), reader.getComponent().getClassName());
        // one claim was made: the campaign now has 4 left
        assertEquals("4 issues available", open("cmp-courrier").infoView.getText().toString());
    }

    /** Signed in (the More tab's sign-in), a claim opens the issue for the account: its grant, not the device's, lets it download. */
    @Test
    public void aClaimOpensTheIssueForTheSignedInAccount() throws Exception {
        main.findViewById(com.hola.ipad.stdviewer.R.id.tab_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(com.hola.ipad.stdviewer.R.id.sign_in_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragment signIn =
                (com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragment) main.getMainRouter().getTopFragment();
        signIn.authorizationForm.authorizationUserNameEdit.setText("club@example.com");
        signIn.authorizationForm.authorizationPasswordEdit.setText("club2026");
        signIn.authorizationForm.authorizationBtnAuthorize.performClick();
        com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest.awaitSignedIn();
        // the device's grant is not the account's: the claim names the account, and the server refuses it
        server.grant("standin", "cd02");
        CampaignFragment refused = open("cmp-courrier");
        refused.claimButton.performClick();
        assertNotNull(await(() -> !refused.isLoading));
        assertEquals("5 issues available", open("cmp-courrier").infoView.getText().toString());
        server.grant("standin-club", "cd02");
        open("cmp-courrier").claimButton.performClick();
        Date day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2026-12-16");
        assertNotNull("the claimed issue is downloaded", await(() -> {
            MyLibraryItem found = AppContainer.getInstance().getAccountService().findIssue("cd02", day);
            return found != null && (found.stateFlags.get() & 0x18) == 0x18;
        }));
    }

    /** A campaign the server doesn't know: the spinner goes, the error dialog shows. */
    @Test
    public void anUnknownCampaignShowsTheErrorDialog() throws Exception {
        open("cmp-unknown");
        assertEquals(main.getString(com.hola.ipad.stdviewer.R.string.unexpected_error),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }

    /** A campaign with nothing left to claim: no claim button, the "all issues claimed" dialog. */
    @Test
    public void allClaimedShowsTheDialog() throws Exception {
        CampaignFragment fragment = open("cmp-review");
        assertEquals(View.GONE, fragment.claimButton.getVisibility());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(com.hola.ipad.stdviewer.R.string.campaign_all_issues_claimed),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }
}
