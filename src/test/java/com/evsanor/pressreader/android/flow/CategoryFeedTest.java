/*
 * Opens a home feed section's article feed through a FlowRouterFragment attached to Main, then
 * checks what the pushed CategoryFragment shows. The test polls the main looper until the
 * fragment's list shows two titled rows, then checks three things: the header title, the two
 * article titles in order, and that the category header is visible. A ContentServer is started
 * before each test and stopped after it, so the feed's requests have a server to answer them.
 * flowRouter is public and static, so it can be called without an instance.
 */
package com.evsanor.pressreader.android.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.flow.base.FlowRouterFragment;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import com.hola.ipad.stdviewer.R;

import contentserver.ContentServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A home feed section's article feed (CategoryFragment), as the flow router opens it. */
@RunWith(RobolectricTestRunner.class)
public class CategoryFeedTest {
    /**
     * Set in start() and stopped in stop() around every test.
     */
    private ContentServer server;

    @Before
    public void start() throws Exception {
        server = contentserver.SharedPort.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aTopNewsSectionOpensItsCategoryFeed() throws Exception {
        FlowRouterFragment router = flowRouter();
        // a "Top stories" section (type 0) of the home feed, as onHomeFeedSectionClicked opens it
        HomeFeedSection section = new HomeFeedSection("top-stories");
        section.title = "Top stories";
        router.getPageController().openSection(router, section, "topnews");
        List<String> titles = new ArrayList<>();
        CategoryFragment feed = null;
        // Polls for up to 150 rounds of about 100 ms each, roughly 15 seconds, and stops once two
        // titles are collected; the top fragment is re-read each round because the push may land
        // only after some idling.
        for (int i = 0; i < 150 && titles.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            if (router.getTopBaseFragment() instanceof CategoryFragment) feed = (CategoryFragment) router.getTopBaseFragment();
            // Until the CategoryFragment and its RecyclerView exist, the round only idles again.
            if (feed == null || feed.getRecyclerView() == null) continue;
            RecyclerView list = feed.getRecyclerView();
            // Rebuilt from the attached rows each round, so a partial earlier pass leaves no stale
            // or duplicate titles.
            titles.clear();
            for (int r = 0; r < list.getChildCount(); r++) {
                TextView title = list.getChildAt(r).findViewById(R.id.title);
                // Rows with no R.id.title view or with empty text are skipped, so only bound
                // titles count.
                if (title != null && title.getText().length() > 0) titles.add(title.getText().toString());
            }
        }
        // the section's title over its category's articles (v1/categories/topnews/feed/items), newest first
        assertEquals("Top stories", ((TextView) feed.requireView().findViewById(R.id.tv_title)).getText().toString());
        // Compared as a whole list: the last round collects every titled child, so an extra titled
        // row fails this.
        assertEquals(List.of("Harbour bridge reopens after repairs", "La ville vote son budget"), titles);
        assertTrue(feed.requireView().findViewById(R.id.category_header_holder).getVisibility() == View.VISIBLE);
    }

    /** Main with a flow router of its own over the current service (the device's, as the start binds it, when none is). */
    public static FlowRouterFragment flowRouter() {
        // Main comes from AuthorizationFragmentTest's own start helper.
        Main main = com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest.startMain();
        FlowRouterFragment router = new FlowRouterFragment();
        // No library item is given to the router.
        router.setServiceInfo(null);
        // commitNow attaches the router synchronously, so its page controller and top fragment are
        // usable as soon as this returns.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, router).commitNow();
        return router;
    }
}
