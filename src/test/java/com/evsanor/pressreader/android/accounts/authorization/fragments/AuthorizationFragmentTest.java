/*
 * Drives the sign-in, registration, account, device-management and onboarding screens through
 * Robolectric against a local ContentServer, asserting on the current Service and on what the
 * screens show. The app container is a singleton that outlives a test, so its service manager and
 * saved preferences are emptied before and after each test, and the server is started on the
 * default port, retrying while that port is taken. Tests reach screens through shared helpers that
 * start Main, click the More tab, fill forms and answer dialogs. They wait through await, which
 * idles the main looper between polls; awaitService also answers a Yes prompt on each poll.
 */
package com.evsanor.pressreader.android.accounts.authorization.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ActivationRequest;
import app.di2.AppContainer;

import com.evsanor.pressreader.android.accounts.registration.fragment.RegistrationFragment;
import com.evsanor.pressreader.android.accounts.settings.fragment.details.AccountDetailsFragment;
import com.evsanor.pressreader.android.accounts.settings.fragment.list.AccountsFragment;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.ServiceManager;
import com.evsanor.pressreader.android.devicemanagement.DeviceManagementFragment;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.oem.authentication.socialsignin.SocialSignInFragment;
import com.evsanor.pressreader.android.oem.fragment.more.MoreFragment;
import com.hola.ipad.stdviewer.R;

import contentserver.ContentServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Sign-in with email and password on the sign-in screen, as a screen's sign-in prompt opens it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AuthorizationFragmentTest {

    /**
     * Assigned by start before each test and stopped by stop after it.
     */
    private ContentServer server;
    /**
     * Stays null until open or a test assigns Main's router; submit reads null as the sign to
     * start a fresh Main, and otherwise reuses this router.
     */
    private RouterFragment router;

    /** On the port of server_path; other builds on this machine may hold it for a while. */
    @Before
    public void start() throws Exception {
        forgetAccounts();
        // The loop ends only once a server is assigned: each BindException sleeps 200 ms and tries
        // again.
        for (int i = 0; server == null; i++) {
            try {
                server = ContentServer.start(ContentServer.DEFAULT_PORT);
            } catch (java.net.BindException e) {
                // The attempt with i equal to 1500 rethrows, so at most 1501 attempts and 1500
                // sleeps of 200 ms, about 300 seconds, are spent before the test fails.
                if (i == 1500) throw e;
                Thread.sleep(200);
            }
        }
    }

    @After
    public void stop() {
        // Runs before the server stops, so no saved account or bound service is left for the next
        // test to sign in with.
        forgetAccounts();
        server.stop();
    }

    /** The app's graph outlives a test: no service and no saved account stay for the next one. */
    public static void forgetAccounts() {
        // Emptying the map and the current service makes the next Main start bind a service again,
        // as a cold start would.
        ServiceManager services = AppContainer.getInstance().getServiceManager();
        services.services.clear();
        services.currentService = null;
        // Dropping all preferences removes the saved account, so no automatic sign-in follows;
        // commit writes synchronously, so the clear is done before the next test starts.
        AppContainer.getInstance().getUserSettings().prefs.edit().clear().commit();
    }

    @Test
    public void signsInWithEmailAndPassword() {
        // signIn goes through the consent step and waits until the sign-in screen has left the
        // top, so the current service is already bound here.
        signIn("reader@example.com", "letmein");
        Service service = AppContainer.getInstance().getServiceManager().getCurrentService();
        // These values are what the server returned for this account, not what was typed, apart
        // from the user name.
        assertEquals("reader@example.com", service.userName);
        assertEquals("Ann Reader", service.displayName);
        assertTrue(service.isActive());
    }

    /** The More tab shows the name at once after a sign-in, and its Sign out signs out (the device's own service bound); the same account signs in again. */
    @Test
    public void theMoreTabShowsTheSignedInNameAndSignsOut() {
        // The More tab's one button is both Sign in and Sign out; its label is what shows the
        // sign-in state.
        signIn("club@example.com", "club2026");
        TextView button = router.getActivity().findViewById(R.id.sign_in_button);
        // Waits for the label to switch, because the tab learns of the sign-in through
        // asynchronous work.
        await(() -> button.getText().toString().equals(button.getContext().getString(R.string.sign_out)));
        assertEquals("Club Reader", ((TextView) router.getActivity().findViewById(R.id.profile_name)).getText().toString());
        button.performClick();
        // The sing_in resource is used under that name throughout.
        await(() -> button.getText().toString().equals(button.getContext().getString(R.string.sing_in)));
        Service service = AppContainer.getInstance().getServiceManager().getCurrentService();
        // After signing out, the manager binds the device's own service in place of the account's.
        assertEquals("standin", service.name);
        assertFalse(service.isSignedIn());
        assertEquals(View.GONE, router.getActivity().findViewById(R.id.profile_name).getVisibility());
        // Signing in a second time checks that signing out left nothing that blocks the same
        // account.
        signIn("club@example.com", "club2026");
        assertEquals("club@example.com", AppContainer.getInstance().getServiceManager().getCurrentService().userName);
    }

    /** After the saved account signed itself in at start, the More tab's Sign out signs out. */
    @Test
    public void signsOutAfterTheStartsSignIn() {
        signIn("club@example.com", "club2026");
        // The preferences are kept, so the saved account is still there when Main starts again.
        ServiceManager services = AppContainer.getInstance().getServiceManager();
        services.services.clear();
        services.currentService = null;
        // Main is built directly rather than through startMain, because awaitSignedIn must wait
        // for the signed-in state, not only for a bound service.
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        awaitSignedIn();
        main.findViewById(R.id.tab_more).performClick();
        // Runs the tab switch's posted work, so the More tab's views exist before the button is
        // looked up.
        ShadowLooper.idleMainLooper();
        TextView button = main.findViewById(R.id.sign_in_button);
        await(() -> button.getText().toString().equals(main.getString(R.string.sign_out)));
        button.performClick();
        await(() -> button.getText().toString().equals(main.getString(R.string.sing_in)));
        // services is the same manager instance, which now holds the service that Sign out bound.
        assertFalse(services.getCurrentService().isSignedIn());
    }

    @Test
    public void signsInAgainAtTheNextStartWithoutTyping() {
        signIn("reader@example.com", "letmein");
        ServiceManager services = AppContainer.getInstance().getServiceManager();
        // the next start: the process knows no service until the saved account signs in again
        services.services.clear();
        services.currentService = null;
        // setup runs the activity through create, start and resume, which starts the saved
        // account's sign-in.
        Robolectric.buildActivity(Main.class).setup();
        awaitSignedIn();
        // The name comes from a sign-in with no form typed in, only the saved account.
        assertEquals("reader@example.com", services.getCurrentService().userName);
    }

    @Test
    public void signsOutOnTheAccountScreenAndIsNotSignedInAgainAtTheNextStart() {
        signIn("club@example.com", "club2026");
        ServiceManager services = AppContainer.getInstance().getServiceManager();
        // Held before signing out, so the await checks this service object rather than whatever
        // the manager holds later.
        Service service = services.getCurrentService();
        // confirm taps the Sign out row and answers Yes to its dialog.
        confirm(openAccountScreen().getDataBinding().signOutBlock);
        await(() -> !service.isSignedIn());
        // Simulates the next start; the sign-out must have cleared the saved account, or it would
        // sign in again here.
        services.services.clear();
        services.currentService = null;
        // startMain waits only for a bound service, so a signed-in service would also pass it; the
        // assertion below tells them apart.
        startMain();
        assertFalse(services.getCurrentService().isSignedIn());
    }

    /** Another device deauthorized this one (the server no longer knows it): the account screen's Sign out still signs out here, its progress closed. */
    @Test
    public void signsOutAfterAnotherDeviceDeauthorizedThisOne() {
        signIn("reader@example.com", "letmein");
        Service service = AppContainer.getInstance().getServiceManager().getCurrentService();
        // A hand-built unregister request naming this service and its client id, sent so the
        // server no longer knows this device while the app still holds its sign-in.
        ActivationRequest unregister = new ActivationRequest("unregister", false);
        unregister.body = "<service-name>" + service.name + "</service-name><authentication><user-name>reader@example.com</user-name>"
                + "<activation-number>" + service.getClientId() + "</activation-number></authentication>";
        unregister.execute(null, null);
        confirm(openAccountScreen().getDataBinding().signOutBlock);
        // Both must hold: the service signed out and the latest dialog, the sign-out's progress,
        // no longer showing.
        await(() -> !service.isSignedIn() && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(AppContainer.getInstance().getServiceManager().getCurrentService().isSignedIn());
    }

    /** The account screen shows the loaded profile, the subscription status and its labelled rows. */
    @Test
    public void theAccountScreenShowsTheSignedInProfile() {
        signIn("reader@example.com", "letmein");
        AccountDetailsFragment details = openAccountScreen();
        View screen = details.getView();
        // Waits for the profile's email and the no-subscriptions title, because both arrive only
        // after the profile and subscriptions load.
        await(() -> withText(screen, "reader@example.com") != null && withText(screen, details.getString(R.string.subscriptions_no_subscriptions_title)) != null);
        assertTrue(withText(screen, "Ann Reader").isShown());
        // Each listed row label must be found somewhere in the screen's views and be shown.
        for (int label : new int[] {R.string.pref_autodelivery, R.string.sign_out, R.string.delete_account, R.string.account_offline}) {
            assertTrue(withText(screen, details.getString(label)).isShown());
        }
        // Checks the avatar's accessibility label and the photo button's text against their string
        // resources.
        assertEquals(details.getString(R.string.change_avatar), details.getDataBinding().avatar.getContentDescription().toString());
        assertEquals(details.getString(R.string.take_photo), details.getDataBinding().btnTakePhoto.getText().toString());
    }

    /** The account screen's consent switches show the loaded settings; a switched one is kept for the account. */
    @Test
    public void theAccountScreensConsentSwitchesAreKeptForTheAccount() {
        signIn("club@example.com", "club2026");
        // The service's userInfo receives each switch change once the change is saved.
        Service service = AppContainer.getInstance().getServiceManager().getCurrentService();
        View screen = openAccountScreen().getView();
        android.widget.CompoundButton news = screen.findViewById(R.id.account_news_digest_switch);
        // The switch appears only after the loaded settings fill the screen, so its checked state
        // is read after that.
        await(news::isShown);
        assertFalse(news.isChecked());
        // Each click is followed by a wait on userInfo, because saving happens off the main
        // thread.
        news.performClick();
        await(() -> service.userInfo.newsDigestEnabled);
        screen.findViewById(R.id.account_offers_switch).performClick();
        await(() -> service.userInfo.promotionalEnabled);
        // Checked after the second switch was saved, so saving one setting did not undo the other.
        assertTrue(service.userInfo.newsDigestEnabled);
        assertTrue(news.isChecked());
    }

    /** The account screen's avatar opens the picker; the picked image goes up for the account. */
    @Test
    public void theAccountScreensAvatarIsUploadedForTheAccount() throws Exception {
        signIn("club@example.com", "club2026");
        Service service = AppContainer.getInstance().getServiceManager().getCurrentService();
        openAccountScreen().getDataBinding().avatar.performClick();
        // The avatar click started a picker activity for a result; its intent is taken here so the
        // result can be delivered against it.
        android.content.Intent picker = org.robolectric.Shadows.shadowOf(router.getActivity()).getNextStartedActivityForResult().intent;
        java.io.File image = new java.io.File(router.getActivity().getCacheDir(), "avatar.png");
        // Three known bytes; the assertion below reads the uploaded avatar back and compares it
        // with them, so the whole upload is checked, not just its start.
        java.nio.file.Files.write(image.toPath(), new byte[] {4, 5, 6});
        // Delivers RESULT_OK with the file's URI as if the picker had returned it.
        org.robolectric.Shadows.shadowOf(router.getActivity()).receiveResult(picker, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(image)));
        // avatarUrl becomes non-null only after the upload completed.
        await(() -> service.avatarUrl != null);
        // Try-with-resources closes the stream even if the assertion fails.
        try (java.io.InputStream in = new java.net.URL(service.avatarUrl).openStream()) {
            org.junit.Assert.assertArrayEquals(new byte[] {4, 5, 6}, in.readAllBytes());
        }
    }

    /** The account screen's offline row switches the service's offline (single-title) mode. */
    @Test
    public void theAccountScreensOfflineRowSwitchesTheOfflineMode() {
        signIn("club@example.com", "club2026");
        Service service = AppContainer.getInstance().getServiceManager().getCurrentService();
        // The prior value is captured because only a change is checked, in either direction.
        boolean before = service.singleTitleMode;
        openAccountScreen().getDataBinding().offlineBlock.performClick();
        await(() -> service.singleTitleMode != before);
    }

    @Test
    public void theAccountsScreenListsTheAccountAndOpensItsDetails() {
        signIn("reader@example.com", "letmein");
        Service service = AppContainer.getInstance().getServiceManager().getCurrentService();
        // Cleared so the await below passes only after the accounts screen has loaded the profile
        // again.
        service.userInfo = null;
        // as the text view's accounts link opens it (OpenAccountsTask)
        AccountsFragment accounts = AppContainer.getInstance().getNavigationController().fragmentFactory.createAccountsFragment(service.id);
        RouterFragment.openFragment(router, accounts, null, null, 4);
        // The accounts screen is expected to open the details screen of its only account on its
        // own.
        await(() -> router.getTopFragment() instanceof AccountDetailsFragment && service.userInfo != null);
        assertEquals("reader@example.com", service.userInfo.email);
        android.view.ViewGroup rows = (android.view.ViewGroup) accounts.getView();
        // One account means one row, and that row is the selected one.
        assertEquals(1, rows.getChildCount());
        assertEquals("Ann Reader", ((TextView) rows.getChildAt(0)).getText().toString());
        assertTrue(rows.getChildAt(0).isSelected());
    }

    @Test
    public void aWrongPasswordGetsTheServersError() {
        // submit starts Main, because router is still null here.
        AuthorizationFragment screen = submit("reader@example.com", "wrong");
        // The error dialog shows only after the server refused, so the wait polls for a showing
        // dialog.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.error_user_authorization),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        Service service = AppContainer.getInstance().getServiceManager().getCurrentService();
        // Accepts either no service or one that is not signed in, since the wrong password must
        // sign nobody in.
        assertTrue(service == null || !service.isSignedIn());
        // The sign-in screen stays on top, so the user can type again.
        assertEquals(screen, router.getTopFragment());
    }

    @Test
    public void anEmptyPasswordGetsTheFieldErrorAndFocus() {
        // An empty password is caught on the form before any request, so no await is needed.
        AuthorizationFragment screen = submit("reader@example.com", "");
        assertEquals(screen.getString(R.string.error_empty_password),
                String.valueOf(screen.authorizationForm.authorizationPassword.getError()));
        // Focus moves to the password field, and the user-name field carries no error.
        assertTrue(screen.authorizationForm.authorizationPasswordEdit.hasFocus());
        assertEquals(null, screen.authorizationForm.authorizationUserName.getError());
        // The sign-in button still has a label.
        assertFalse(screen.authorizationForm.authorizationBtnAuthorize.getText().length() == 0);
    }

    @Test
    public void recoversAPasswordForAKnownNameOnly() {
        // open starts Main and the sign-in screen; toForm moves from the onboarding page to the
        // form.
        AuthorizationFragment screen = toForm(open());
        screen.authorizationForm.authorizationBtnRecovery.performClick();
        // The Recovery button switches the view flipper to the recovery layout.
        assertEquals(screen.getBinding().authorizationRecovery.getRoot(), screen.getBinding().viewFlipper.getCurrentView());
        recover(screen, "reader@example.com");
        // Waits until the view model leaves RecoveryStarted; the cast below then fails the test if
        // any state other than success was reached.
        await(() -> !(screen.getViewModel().getState().getValue() instanceof RecoveryState.RecoveryStarted));
        assertEquals("reader@example.com",
                ((RecoveryState.RecoveryStateSuccess) screen.getViewModel().getState().getValue()).getUserName());
        // its dialog's OK leads back to the form
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The flipper is back on the form once the dialog's OK was handled.
        await(() -> screen.getBinding().viewFlipper.getCurrentView().getId() == R.id.authorization_form);
        screen.authorizationForm.authorizationBtnRecovery.performClick();
        // A second recovery with a name the server does not know.
        recover(screen, "nobody@example.com");
        // the server's error is shown
        await(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().equals("No account has this name"));
    }

    /** With another account signed in last on another device, the delete row deletes this device's account. */
    @Test
    public void theAccountScreensDeleteRowDeletesTheAccountOnTheServer() {
        signIn("club@example.com", "club2026");
        Service service = AppContainer.getInstance().getServiceManager().getCurrentService();
        // Authorizes another device for a different account, so the account deleted below is not
        // the one last signed in on the server.
        ActivationRequest other = new ActivationRequest("authorize-device", false);
        other.body = "<user-name>reader@example.com</user-name><device-id>tablet-2</device-id>"
                + "<activation-number>letmein</activation-number><client-number>Kitchen tablet</client-number>";
        other.execute(null, null);
        AccountDetailsFragment details = openAccountScreen();
        // confirm taps the delete row and answers Yes to its dialog.
        confirm(details.getDataBinding().deleteAccountBlock);
        await(() -> !service.isSignedIn());
        // the account is gone: its name and password sign in no more; the other account stays
        submit("club@example.com", "club2026");
        await(() -> ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()
                .equals(router.getActivity().getString(R.string.error_user_authorization)));
        // The other account still signs in, so deleting one account left the other intact.
        signIn("reader@example.com", "letmein");
    }

    /** A saved account's token refused at the next start (the account was deleted): the device's own service is bound. */
    @Test
    public void aRefusedTokenAtStartBindsTheDevicesOwnService() {
        signIn("club@example.com", "club2026");
        Service service = AppContainer.getInstance().getServiceManager().getCurrentService();
        // Deleting the account leaves a saved token that the server now refuses.
        confirm(openAccountScreen().getDataBinding().deleteAccountBlock);
        await(() -> !service.isSignedIn());
        ServiceManager services = AppContainer.getInstance().getServiceManager();
        // Clearing the manager makes startMain try that token at start.
        services.services.clear();
        services.currentService = null;
        startMain();
        assertEquals("standin", services.getCurrentService().name);
        assertFalse(services.getCurrentService().isSignedIn());
    }

    @Test
    public void registersANewAccount() {
        // register opens a fresh Main, so router points to it.
        RegistrationFragment screen = register("new.reader@example.com", "fresh2026");
        awaitSignedIn();
        Service service = AppContainer.getInstance().getServiceManager().getCurrentService();
        assertEquals("new.reader@example.com", service.userName);
        // The registration screen leaves the top once sign-up has finished.
        await(() -> router.getTopFragment() != screen);
    }

    @Test
    public void aMalformedEmailIsNotRegistered() {
        // The email has no domain part, so the app's own validation refuses it.
        RegistrationFragment screen = register("new.reader", "fresh2026");
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(screen.getString(R.string.error_invalid_email),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // open waited for a bound service, so getCurrentService is not null here.
        assertFalse(AppContainer.getInstance().getServiceManager().getCurrentService().isSignedIn());
    }

    @Test
    public void theAccountScreensDevicesDeauthorizeAnotherDevice() {
        signIn("reader@example.com", "letmein");
        // another device signs in to the same account
        ActivationRequest other = new ActivationRequest("authorize-device", false);
        other.body = "<user-name>reader@example.com</user-name><device-id>tablet-2</device-id>"
                + "<activation-number>letmein</activation-number><client-number>Kitchen tablet</client-number>";
        other.execute(null, null);
        AccountDetailsFragment details = openAccountScreen();
        details.getDataBinding().deviceManagementActionView.performClick();
        await(() -> details.getRouterFragment().getTopFragment() instanceof DeviceManagementFragment);
        RecyclerView list = ((DeviceManagementFragment) details.getRouterFragment().getTopFragment()).getBinding().deviceList;
        // The rows come from the server, so the list is polled until both are laid out.
        await(() -> list.getChildCount() == 2);
        View row = list.getChildAt(0);
        // Row 0 is the other device, which can be deauthorized.
        assertEquals("Kitchen tablet", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals(details.getString(R.string.device_management_this_device),
                ((TextView) list.getChildAt(1).findViewById(R.id.last_active)).getText().toString());
        // Row 1 is this device, which shows the this-device label in place of a last-active time
        // and has no deauthorize button.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.deauthorize).getVisibility());
        // confirm taps row 0's deauthorize and answers Yes to its dialog.
        confirm(row.findViewById(R.id.deauthorize));
        await(() -> list.getChildCount() == 1);
        // Only this device is left, and it still has no deauthorize button.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.deauthorize).getVisibility());
        // no dialog is left (the deauthorize's progress closed)
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The e-mail consent step after a sign-in: a switched-on news digest is sent for the account; Continue closes sign-in. */
    @Test
    public void theConsentStepsNewsDigestIsSentForTheAccount() {
        // submit signs in without passing the consent step, so the step can be tested here.
        AuthorizationFragment screen = submit("reader@example.com", "letmein");
        EmailConsentFragment consent = awaitConsent(screen);
        consent.getView().findViewById(R.id.email_consent_news_switch).performClick();
        // The view model is updated asynchronously, so the wait polls it.
        await(() -> consent.getViewModel().getNewsDigestEnabled());
        // Only the switched setting changed; promotions stay off.
        assertFalse(consent.getViewModel().getPromoEnabled());
        consent.getView().findViewById(R.id.btn_yes).performClick();
        await(() -> router.getTopFragment() != screen);
    }

    /** With notifications off, the catalog hub opens the push-notification step; "maybe later" closes it and it is not asked again. */
    @Test
    public void theHubsNotificationStepClosesOnMaybeLater() {
        // The shadow's notification manager reports notifications as disabled, which makes the
        // catalog hub show the notification step.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class))
                .setNotificationsEnabled(false);
        Main main = startMain();
        main.findViewById(R.id.tab_local_store).performClick();
        // A one-element array lets the lambda store the fragment it found, as lambdas cannot
        // assign local variables.
        PushNotificationsFragment[] step = new PushNotificationsFragment[1];
        await(() -> (step[0] = find(main.getSupportFragmentManager(), PushNotificationsFragment.class)) != null && step[0].getView() != null);
        // The read defaults to true, so a missing key fails this assertion; the key must have been
        // written as false once the step showed.
        assertFalse(AppContainer.getInstance().getUserSettings().prefs.getBoolean("show_notifications_request", true));
        View later = withText(step[0].getView(), main.getString(R.string.maybe_later));
        later.performClick();
        await(() -> !step[0].isAdded());
        // the next Catalog visit does not ask again
        main.findViewById(R.id.tab_home).performClick();
        main.findViewById(R.id.tab_local_store).performClick();
        // Runs the tab switches' posted work before searching for the step.
        ShadowLooper.idleMainLooper();
        assertEquals(null, find(main.getSupportFragmentManager(), PushNotificationsFragment.class));
    }

    /** With the location prompt on, the catalog hub opens the location step; Continue asks for the fine location and closes it. */
    @Test
    public void theHubsLocationStepAsksForTheLocationAndCloses() {
        // With notifications enabled, the hub shows the location step.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class))
                .setNotificationsEnabled(true);
        try {
            Main main = startMain();
            main.findViewById(R.id.tab_local_store).performClick();
            GeofencingPermissionFragment[] step = new GeofencingPermissionFragment[1];
            await(() -> (step[0] = find(main.getSupportFragmentManager(), GeofencingPermissionFragment.class)) != null && step[0].getView() != null);
            // The notification request is recorded as shown here as well.
            assertFalse(AppContainer.getInstance().getUserSettings().prefs.getBoolean("show_notifications_request", true));
            withText(step[0].getView(), main.getString(R.string.onboarding_continue)).performClick();
            await(() -> !step[0].isAdded());
            // The Continue button requested exactly one permission, the fine location.
            assertEquals(java.util.List.of(android.Manifest.permission.ACCESS_FINE_LOCATION), java.util.Arrays.asList(
                    org.robolectric.Shadows.shadowOf(main).getLastRequestedPermission().requestedPermissions));
        } finally {
        }
    }

    /**
     * Searches depth-first through each fragment and then its child fragments, in getFragments
     * order, and returns the first instance of type or null.
     */
    private static <T> T find(androidx.fragment.app.FragmentManager manager, Class<T> type) {
        for (androidx.fragment.app.Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
            T child = find(fragment.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        return null;
    }

    /**
     * Searches depth-first for a TextView whose text equals text exactly; the loop's condition
     * ends it at once for views that are not groups.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        // Children are visited in index order, so the first match in layout order wins.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Social sign-in with the client configuration's provider, which refuses (a stand-in): the screen closes, nobody signs in. */
    @Test
    public void socialSignInWithARefusingProviderClosesItsScreen() {
        // Main binds a service first, so the social screen has a current service to work with.
        router = startMain().getRouter();
        // The sign-in providers come from the client configuration, which loads asynchronously.
        await(() -> !AppContainer.getInstance().getPublicationsRepository().getProviders("signIn").isEmpty());
        SocialSignInFragment screen = new SocialSignInFragment();
        // Pushing the screen starts the provider's sign-in; its refusal must take the screen off
        // the top.
        router.push(screen, null, null);
        await(() -> router.getTopFragment() != screen);
        assertFalse(AppContainer.getInstance().getServiceManager().getCurrentService().isSignedIn());
    }

    /** With sign-up off, the onboarding page offers the configuration's sign-in provider; it refuses (a stand-in) and the screen closes. */
    @Test
    public void theSignInScreenOffersTheConfiguredProviders() throws Exception {
        router = startMain().getRouter();
        await(() -> !AppContainer.getInstance().getPublicationsRepository().getProviders("signIn").isEmpty());
        // the sign-in screen's other form: the shipped file with sign-up off
        app.provider.ShippedConfiguration.withValue("signUpSettings", "isEnabled", false);
        try {
            AuthorizationFragment screen = openSignIn();
            android.view.ViewGroup buttons = screen.getBinding().authorizationOnboarding.authorizationOnboardingContainer;
            await(() -> buttons.getChildCount() > 0);
            // The last button in the container is expected to be the configured provider's.
            TextView button = (TextView) buttons.getChildAt(buttons.getChildCount() - 1);
            assertEquals(screen.getString(R.string.continue_with) + " Library", button.getText().toString());
            button.performClick();
            await(() -> router.getTopFragment() != screen);
            assertFalse(AppContainer.getInstance().getServiceManager().getCurrentService().isSignedIn());
        } finally {
            // Restored in finally, so a failing assertion does not leave sign-up off for the tests
            // that follow.
            app.provider.ShippedConfiguration.restore();
        }
    }

    /** The account screen, as the More tab's account button opens it beside the menu. */
    private AccountDetailsFragment openAccountScreen() {
        // Needs router, so call this only after signIn or open has run.
        router.getActivity().findViewById(R.id.tab_more).performClick();
        // Runs the tab switch, so MoreFragment is the top fragment before the cast.
        ShadowLooper.idleMainLooper();
        MoreFragment more = (MoreFragment) router.getTopFragment();
        more.getView().findViewById(R.id.button_account).performClick();
        // The details open in the More tab's child router, not in the main router.
        await(() -> more.childRouterFragment.getTopFragment() instanceof AccountDetailsFragment);
        return (AccountDetailsFragment) more.childRouterFragment.getTopFragment();
    }

    /** Taps the row and answers Yes to the dialog it asks with. */
    private static void confirm(android.view.View row) {
        // Any AlertDialog that shows next counts, so the tapped row must be what opens it.
        row.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Opens registration from the sign-in screen's Sign up (a new user on the device's own service) and sends the form. */
    private RegistrationFragment register(String email, String password) {
        // open starts a fresh Main and reassigns router.
        open().getView().findViewById(R.id.onboarding_sign_up).performClick();
        await(() -> router.getTopFragment() instanceof RegistrationFragment);
        RegistrationFragment screen = (RegistrationFragment) router.getTopFragment();
        screen.getBinding().userEmail.inputView.setText(email);
        screen.getBinding().userPwd.inputView.setText(password);
        screen.getBinding().registrationBtnRegister.performClick();
        return screen;
    }

    private static void recover(AuthorizationFragment screen, String name) {
        // The name goes into the recovery layout's own field, not into the form's user-name field.
        screen.getBinding().authorizationRecovery.recoveryUserName.getEditText().setText(name);
        screen.getBinding().authorizationRecovery.recoveryBtnRecovery.performClick();
    }

    /** Opens the sign-in screen from Main: the More tab's Sign in. */
    private AuthorizationFragment open() {
        // Replaces any earlier router with the new Main's.
        router = startMain().getRouter();
        return openSignIn();
    }

    private AuthorizationFragment openSignIn() {
        router.getActivity().findViewById(R.id.tab_more).performClick();
        // A one-element array lets the lambda keep the button it found.
        TextView[] button = new TextView[1];
        // The button must exist and read Sign in, so the account is signed out.
        await(() -> (button[0] = router.getActivity().findViewById(R.id.sign_in_button)) != null
                && button[0].getText().toString().equals(button[0].getContext().getString(R.string.sing_in)));
        // Recorded so that an AuthorizationFragment already on top cannot end the wait below.
        Object before = router.getTopFragment();
        button[0].performClick();
        await(() -> router.getTopFragment() instanceof AuthorizationFragment && router.getTopFragment() != before);
        return (AuthorizationFragment) router.getTopFragment();
    }

    /** The onboarding page's e-mail sign-in (sign-up on) leads to the form. */
    private static AuthorizationFragment toForm(AuthorizationFragment screen) {
        // The form shows at once after the click, as the assertion checks without waiting.
        screen.getView().findViewById(R.id.onboarding_sign_in).performClick();
        assertTrue(screen.authorizationForm.authorizationBtnAuthorize.isShown());
        return screen;
    }

    /** Signs in on the form, past the consent step, until the screen closed (its service bound). */
    public void signIn(String name, String password) {
        AuthorizationFragment screen = submit(name, password);
        // Answers the consent step with its Yes button, which closes sign-in.
        awaitConsent(screen).getView().findViewById(R.id.btn_yes).performClick();
        await(() -> router.getTopFragment() != screen);
    }

    /** Until signed in and the sign-in screen asks the e-mail consent (its child). */
    private static EmailConsentFragment awaitConsent(AuthorizationFragment screen) {
        awaitSignedIn();
        // The consent step is a child of the sign-in screen and only counts once its view exists.
        await(() -> find(screen.getChildFragmentManager(), EmailConsentFragment.class) != null
                && find(screen.getChildFragmentManager(), EmailConsentFragment.class).getView() != null);
        // Searched again because the lambda cannot hand back what it found.
        return find(screen.getChildFragmentManager(), EmailConsentFragment.class);
    }

    /** Fills the form and signs in. */
    private AuthorizationFragment submit(String name, String password) {
        // With no router, Main is started first; otherwise the running one is reused.
        AuthorizationFragment screen = toForm(router == null ? open() : openSignIn());
        screen.authorizationForm.authorizationUserNameEdit.setText(name);
        screen.authorizationForm.authorizationPasswordEdit.setText(password);
        screen.authorizationForm.authorizationBtnAuthorize.performClick();
        // Runs the click's posted work on the main looper before returning.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /**
     * Until the current service is signed in; the app asks whether to keep issues in the internal
     * memory (no external storage here), answered Yes.
     */
    public static void awaitSignedIn() {
        // Also answers the storage prompt, like any Yes prompt that shows during the wait.
        awaitService(Service::isSignedIn);
    }

    /** Main as the app starts it: a new user's device gets the device's service (its storage prompt answered Yes). */
    public static Main startMain() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // No service must be signed in, only bound.
        awaitStarted();
        return main;
    }

    /** Until the start bound a service (the device's for a new user). */
    public static void awaitStarted() {
        // The predicate holds for every service, so only the binding is waited for.
        awaitService(service -> true);
    }

    private static void awaitService(java.util.function.Predicate<Service> condition) {
        await(() -> {
            // Checked on each poll: any showing AlertDialog whose positive button reads Yes is
            // answered Yes.
            Dialog prompt = ShadowDialog.getLatestDialog();
            if (prompt instanceof AlertDialog && prompt.isShowing()
                    && ((AlertDialog) prompt).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString()
                    .equals(prompt.getContext().getString(R.string.btn_yes))) {
                ((AlertDialog) prompt).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            Service service = AppContainer.getInstance().getServiceManager().getCurrentService();
            // bound: its binding (and the events it posts) ended
            return service != null && service == AppContainer.getInstance().getPurchaseService().getStatus() && condition.test(service);
        });
    }

    /** Runs the main looper until the condition holds (the calls go to the stand-in on IO threads). */
    static void await(BooleanSupplier condition) {
        // At most 500 rounds, each idling the looper, checking and sleeping 20 ms, so about 10
        // seconds of sleep before failing.
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            // Checked after idling, so results that worker threads posted to the main looper are
            // already applied.
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than being ignored.
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }
}
