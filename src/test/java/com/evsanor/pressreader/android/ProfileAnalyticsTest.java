/*
 * Binds the download service into the Robolectric application, starts a content server on a shared
 * port and opens a downloaded issue in the reader. It then polls until the server has recorded a
 * tracking request and compares the first entry with the expected pageview query. After the test,
 * stop shuts the server down and empties the app container's service manager, which outlives a
 * single test.
 */
package com.evsanor.pressreader.android;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;

import app.mylibrary.OrderIssueTest;
import contentserver.ContentServer;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A page shown in the reader is reported to its title's custom analytics profile (v1/analytics/profiles, the profile's pageview URL). */
@RunWith(RobolectricTestRunner.class)
public class ProfileAnalyticsTest {
    private ContentServer server;

    /** The reader's service goes again (the next classes start with the app's own services). */
    @After
    public void stop() {
        server.stop();
        app.di2.AppContainer.getInstance().getServiceManager().services.clear();
        app.di2.AppContainer.getInstance().getServiceManager().currentService = null;
    }

    @Test
    public void aShownPageReachesTheTitlesProfile() throws Exception {
        // Any bindService call for this component now gets the binder of a DownloadService set up
        // here, so opening the issue has a service to bind to.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), com.evsanor.pressreader.android.core.downloading.DownloadService.class),
                Robolectric.setupService(com.evsanor.pressreader.android.core.downloading.DownloadService.class).onBind(null));
        server = contentserver.SharedPort.start();
        NewspaperViewTest.open(NewspaperViewTest.placeDownloadedIssue("20261120", 2));
        // The supplier yields null while nothing is tracked and the list once a request arrived;
        // only its first entry is asserted.
        List<String> tracked = OrderIssueTest.await(() -> server.tracked().isEmpty() ? null : server.tracked());
        assertEquals("pageview?tracker=LEDGER-1&cid=ab01&date=20261120&page=1", tracked.get(0));
    }
}
