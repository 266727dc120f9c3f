package com.evsanor.pressreader.android.deeplinking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.evsanor.pressreader.android.oem.Main;
import com.hola.ipad.stdviewer.R;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Links to the app (a VIEW intent of its sites, Braze's "branch" link) open their place in Main. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = contentserver.SharedPort.start();
        // a new user: the start binds the device's service (My Library binds its issues to it)
        com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest.forgetAccounts();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The link reaches the running Main (as a notification's or Braze's intent does, on top). */
    private static Main open(Intent intent) {
        // the start binds its service first (My Library's rows are bound with it)
        org.robolectric.android.controller.ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
        com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest.awaitStarted();
        main.newIntent(intent);
        com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest.awaitStarted();
        return main.get();
    }

    @Test
    public void libraryLinkOpensMyLibrary() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://newsapp.example/library"));
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(Main.class.getName(), target.activityInfo.name);
        assertTrue(open(view).findViewById(R.id.tab_my_library).isSelected());

        Main main = open(new Intent().putExtra("branch", "https://links.example/library"));
        assertTrue(main.findViewById(R.id.tab_my_library).isSelected());
    }

    /** A link to a title ("/library/<cid>") opens My Library and the reader on that title's downloaded issue, which reports its first page once. */
    @Test
    public void aTitlesLinkOpensItsDownloadedIssueInTheReader() throws Exception {
        Main main = app.mylibrary.OrderIssueTest.start();
        server.grant(app.di2.AppContainer.getInstance().getServiceManager().getActiveService().name, "ab01");
        app.mylibrary.OrderIssueTest.order(main, "The Morning Ledger", "2026-12-10");
        java.util.Date day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).parse("2026-12-10");
        app.library.MyLibraryItem item = app.mylibrary.OrderIssueTest.await(() -> {
            app.library.MyLibraryItem found = app.di2.AppContainer.getInstance().getAccountService().findIssue("ab01", day);
            return found != null && (found.stateFlags.get() & 0x18) == 0x18 ? found : null;
        });
        assertNotNull("the ordered issue is downloaded into the library", item);
        while (shadowOf(main).getNextStartedActivity() != null) ;

        Main linked = open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://newsapp.example/library/ab01")));
        assertTrue(linked.findViewById(R.id.tab_my_library).isSelected());
        Intent reader = app.mylibrary.OrderIssueTest.await(() -> shadowOf(linked).getNextStartedActivity());
        assertEquals(com.evsanor.pressreader.android.NewspaperView.class.getName(), reader.getComponent().getClassName());
        assertEquals(item.getIssueId(), reader.getStringExtra("issue_id"));
        // the reader (Android starts it) shows page 1: the title's analytics profile hears of it once
        server.tracked().clear();
        Robolectric.buildActivity(com.evsanor.pressreader.android.NewspaperView.class, reader).setup();
        assertNotNull(app.mylibrary.OrderIssueTest.await(() -> server.tracked().isEmpty() ? null : true));
        for (int i = 0; i < 40; i++, Thread.sleep(50)) shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(java.util.List.of("pageview?tracker=LEDGER-1&cid=ab01&date=20261210&page=1"), server.tracked());
    }

    /** A path no in-app place has leaves Main on its home tab. */
    @Test
    public void unknownPathStaysHome() {
        Main main = open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/no/such/place")));
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
    }
}
