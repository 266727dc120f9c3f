/*
 * Runs the background delivery worker directly against the shared content server, first without a
 * grant and then with one, and checks what reaches the account's library. The test signs in
 * through AutoDeliveryFragmentTest, turns on the auto-delivery and Wi-Fi-only preferences, and
 * reports a connected mobile network through the connectivity shadow. Each doWork call gets a new
 * worker from the helper at the end, so the two runs share only the server, the preferences and
 * the account service held by AppContainer.
 */
package com.evsanor.pressreader.android.core.autodelivery.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest;
import com.evsanor.pressreader.android.core.autodelivery.ui.AutoDeliveryFragmentTest;
import com.evsanor.pressreader.android.oem.Main;

import app.di2.AppContainer;
import app.library.MyLibraryItem;
import contentserver.ContentServer;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Background delivery of the reader's auto-delivery order (ab01), scheduled at start: unpaid nothing comes; granted, the newest issue joins the library and, Wi-Fi only on a mobile network, waits. */
@RunWith(RobolectricTestRunner.class)
public class DQSyncWorkerTest {

    @Test
    public void aGrantedDeliveryJoinsTheLibraryAndWaitsForWifi() throws Exception {
        // The server starts before the accounts are forgotten, and the finally block stops it even
        // when an assertion fails.
        ContentServer server = contentserver.SharedPort.start();
        AuthorizationFragmentTest.forgetAccounts();
        try {
            Main main = AutoDeliveryFragmentTest.signedIn();
            // the start scheduled the background delivery
            assertEquals(1, androidx.work.WorkManager.getInstance(main).getWorkInfosForUniqueWork("DQSyncWorker").get().size());
            // commit writes synchronously, so the worker created below already reads both flags as
            // true.
            AppContainer.getInstance().getLanguageConfig().preferences.edit()
                    .putBoolean("auto_delivery", true).putBoolean("data_access_wifi", true).commit();
            ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A connected mobile network together with the Wi-Fi-only preference is what should
            // leave the granted issue undownloaded, as the last assertions check.
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
            String issueId = "ab012026121600000001";
            // another test in this process may have taken the issue into the library already
            MyLibraryItem earlier = AppContainer.getInstance().getAccountService().findById(issueId);
            if (earlier != null) AppContainer.getInstance().getAccountService().remove(earlier, false);

            // Success is reported even without a grant, so the library lookup is what shows
            // nothing was delivered.
            assertEquals(ListenableWorker.Result.success(), worker(main).doWork());
            assertNull(AppContainer.getInstance().getAccountService().findById(issueId));

            server.grant(AppContainer.getInstance().getServiceManager().getActiveService().name, "ab01");
            assertEquals(ListenableWorker.Result.success(), worker(main).doWork());
            MyLibraryItem item = AppContainer.getInstance().getAccountService().findById(issueId);
            assertNotNull(item);
            // The item is in the library, but no download has been started for it on this network.
            assertFalse(item.isFullyDownloaded());
            assertNull(item.downloadTask);
        } finally {
            AuthorizationFragmentTest.forgetAccounts();
            server.stop();
        }
    }

    /**
     * The worker is never enqueued; the test calls doWork itself, with a random id, empty input,
     * no tags, zero attempts and a new single-thread executor.
     */
    private static DQSyncWorker worker(Context context) {
        return new DQSyncWorker(context.getApplicationContext(), new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Executors.newSingleThreadExecutor(), null, null, null, null));
    }
}
