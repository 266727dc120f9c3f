package com.evsanor.pressreader.android.oem.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.di2.AppContainer;
import app.hub.feed.PermissionsState;
import app.hub.feed.PublicationsHubViewModel;
import app.publications.ui.ThumbnailAdapter;

import com.evsanor.pressreader.android.home.view.PublicationsHomeView;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.oem.home.fragment.OemHomeFragment;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;
import com.hola.ipad.stdviewer.R;

import contentserver.ContentServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The home tab, from Main, against the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private ContentServer server;

    @Before
    public void start() throws Exception {
        server = contentserver.SharedPort.start();
    }

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /** Main as a new user starts it: with the device's service. */
    private static Main started() {
        com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest.forgetAccounts();
        return com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest.startMain();
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            if (result != null) return result;
            Thread.sleep(50);
        }
        return null;
    }

    private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    /** The texts of the views under view, in order. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        for (TextView text : find(view, TextView.class, new ArrayList<>())) out.add(text.getText().toString());
        return out;
    }

    @Test
    public void homeShowsThePublicationsWithTheirLatestIssues() throws Exception {
        // the home without the feed: the shipped file with the home's display mode None
        app.provider.ShippedConfiguration.withValue("ui", "displayMode", "None");
        try {
            homeWithoutTheFeed();
        } finally {
            app.provider.ShippedConfiguration.restore();
        }
    }

    private void homeWithoutTheFeed() throws Exception {
        Main main = started();
        View root = main.getWindow().getDecorView();
        RecyclerView cells = await(() -> {
            List<PublicationsHomeView> rows = find(root, PublicationsHomeView.class, new ArrayList<>());
            RecyclerView list = rows.size() == 1 ? find(rows.get(0), RecyclerView.class, new ArrayList<>()).get(0) : null;
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1 && list.getChildCount() > 0 ? list : null;
        });
        // favourites on: the titles the user follows (the data set's subscription)
        assertEquals("The Morning Ledger", ((HubItemView.Publication) ((ThumbnailAdapter) cells.getAdapter()).itemAt(0)).getNewspaper().getItem().title);
        // the first cell, once bound
        ThumbnailView cell = await(() -> {
            View first = cells.getLayoutManager().findViewByPosition(0);
            return first instanceof ThumbnailView && !texts(first).isEmpty() ? (ThumbnailView) first : null;
        });
        assertEquals(List.of("The Morning Ledger", "Dec 16, 2026"), texts(cell));
        assertEquals(View.VISIBLE, root.findViewById(R.id.toolbar_logo).getVisibility());
        // the cover, in the cell that shows the first issue then (a later refresh of the list may bind another cell)
        View shown = await(() -> {
            View first = cells.getLayoutManager().findViewByPosition(0);
            return first != null && ((ImageView) first.findViewById(R.id.thumbnail)).getDrawable() != null ? first : null;
        });
        assertTrue(shown != null);

        // a tap on the issue starts opening it: its order or download (the loader's progress), or the reader for an issue an earlier test downloaded
        shown.performClick();
        assertTrue(await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog)
                || shadowOf(main).peekNextStartedActivity() != null ? true : null) != null);
    }

    /** A new user's start that finds no connection: the home is made before the device's service is bound (Retry, once connected). */
    @Test
    public void rssFeedModeShowsTheHomeFeedArticlesUnderThePublications() throws Exception {
        com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest.forgetAccounts();
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Main main;
        try {
            main = org.robolectric.Robolectric.buildActivity(Main.class).setup().get();
        } finally {
            shadowOf(connectivity).setActiveNetworkInfo(online);
        }
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest.awaitStarted();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        assertTrue(await(() -> list.getAdapter().getItemCount() == 5 ? true : null) != null);
        // the rows, scrolled through: the publications first, then the articles, newest issue first
        PublicationsHomeView row = await(() -> {
            View first = list.getLayoutManager().findViewByPosition(0);
            // once bound with what the hub loaded last (the followed titles)
            return first instanceof PublicationsHomeView && texts(first).contains("The Morning Ledger") ? (PublicationsHomeView) first : null;
        });
        assertEquals("The Morning Ledger", texts(row).get(0));
        java.util.Set<String> seen = new java.util.LinkedHashSet<>();
        for (int i = 1; i < 5; i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            for (int c = 0; c < list.getChildCount(); c++) {
                View child = list.getChildAt(c);
                for (String text : texts(child)) seen.add(list.getChildAdapterPosition(child) + ":" + text);
            }
        }
        String all = String.join("|", seen);
        assertTrue(all, all.contains("1:Harbour bridge reopens after repairs")
                && all.contains("2:La ville vote son budget") && all.contains("4:Harbour FC win the derby"));
    }

    /** A feed article's tap asks which collections hold it, then opens it. */
    @Test
    public void aFeedArticlesTapOpensIt() throws Exception {
        Main main = started();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        View title = await(() -> {
            ArrayList<View> found = new ArrayList<>();
            list.findViewsWithText(found, "Harbour bridge reopens after repairs", View.FIND_VIEWS_WITH_TEXT);
            return found.isEmpty() ? null : found.get(0);
        });
        while (!title.hasOnClickListeners()) title = (View) title.getParent();
        title.performClick();
        com.evsanor.pressreader.android.flow.articles.ArticleFragment article =
                await(() -> fragment(main.getSupportFragmentManager(), com.evsanor.pressreader.android.flow.articles.ArticleFragment.class));
        assertEquals("hf-ab01-1", article.getArticle().getId());
    }

    /** A home feed without articles shows its empty-state row under the titles' row. */
    @Test
    public void anEmptyHomeFeedShowsItsEmptyRow() throws Exception {
        // the data set without its feed articles
        server.stop();
        java.nio.file.Path data = java.nio.file.Files.createTempFile("dataset", ".xml");
        java.nio.file.Files.writeString(data, java.nio.file.Files.readString(java.nio.file.Path.of("stubs/server/contentserver/dataset.xml"))
                .replaceAll("(?s)<feed-article .*?</feed-article>", ""));
        System.setProperty("contentserver.data", data.toString());
        try {
            server = contentserver.SharedPort.start();
        } finally {
            System.clearProperty("contentserver.data");
        }
        Main main = started();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        assertTrue(await(() -> list.getAdapter().getItemCount() == 2 && texts(list).contains("Online stories") ? true : null) != null);
    }

    private static OemHomeFragment home(FragmentManager manager) {
        return fragment(manager, OemHomeFragment.class);
    }

    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : fragment(f.getChildFragmentManager(), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The toolbar: its search icon opens the search screen; signed in, its edit button opens the publications screen. */
    @Test
    public void theToolbarsSearchIconOpensSearchAndItsEditButtonThePublications() throws Exception {
        try {
            Main main = com.evsanor.pressreader.android.core.autodelivery.ui.AutoDeliveryFragmentTest.signedIn();
            main.findViewById(R.id.tab_home).performClick();
            OemHomeFragment home = await(() -> {
                OemHomeFragment shown = home(main.getSupportFragmentManager());
                return shown != null && shown.getView() != null ? shown : null;
            });
            View search = home.requireView().findViewById(R.id.icon_search);
            assertEquals(View.VISIBLE, search.getVisibility());
            search.performClick();
            assertTrue(await(() -> fragment(main.getSupportFragmentManager(), com.evsanor.pressreader.android.publications.fragment.SearchFragment.class)) != null);
            View edit = home.requireView().findViewById(R.id.edit_button);
            assertEquals(View.VISIBLE, edit.getVisibility());
            edit.performClick();
            assertTrue(await(() -> fragment(main.getSupportFragmentManager(), com.evsanor.pressreader.android.publications.fragment.PublicationsListFragment.class)) != null);
        } finally {
            com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest.forgetAccounts();
        }
    }

    /** The server's configuration gives the home's two ad units; at the next start (KyM off) their banners fail to load (stand-ins) and the holders hide. */
    @Test
    public void theServersAdUnitsGiveTheHomeBannersThatHideWhenTheyFail() throws Exception {
        app.provider.ShippedConfiguration.withValue("kym", "enabled", false);
        try {
            started();
            assertTrue(await(() -> AppContainer.getInstance().getLoginTracker().getAd(ads.AdPlacement.HOME, ads.AdPosition.TOPFIXED)) != null);
            Main main = com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest.startMain();
            OemHomeFragment home = await(() -> home(main.getSupportFragmentManager()) != null
                    && home(main.getSupportFragmentManager()).getView() != null ? home(main.getSupportFragmentManager()) : null);
            for (int id : new int[] {R.id.banner_holder, R.id.banner_holder_bottom}) {
                assertEquals(1, ((ViewGroup) home.requireView().findViewById(id)).getChildCount());
                assertEquals(View.GONE, home.requireView().findViewById(id).getVisibility());
            }
        } finally {
            app.provider.ShippedConfiguration.restore();
        }
    }

    /** An event posted from a background thread (a library item saved while a book opens) refreshes the home on the main thread. */
    @Test
    public void anEventPostedOffTheMainThreadRefreshesTheHome() throws Exception {
        Main main = started();
        OemHomeFragment home = await(() -> home(main.getSupportFragmentManager()));
        PublicationsHubViewModel hub = home.hubViewModel();
        shadowOf(Looper.getMainLooper()).idle();
        hub.getPermissionsLiveData().setValue(null);
        Thread poster = new Thread(() -> bus.EventBus.instance.post(new Object()));
        poster.start();
        poster.join();
        assertTrue(await(() -> hub.getPermissionsLiveData().getValue() instanceof PermissionsState.DeniedState ? true : null) != null);
    }

    /** A configuration in a multiple-RSS mode makes the home the RSS tabs home: a Feeds tab, then the section's collections. */
    @Test
    public void theRssTabsHomeShowsTheSectionsCollectionsAsTabs() throws Exception {
        // the RSS tabs home's form: the shipped file with its RSS mode set
        app.provider.ShippedConfiguration.withValue("newsFeed", "rssMode", "MULTIPLE_RSS");
        try {
            // the tabs load once, when the home is made: the app's next start finds the service the first one bound
            started();
            Main main = com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest.startMain();
            com.google.android.material.tabs.TabLayout tabs = await(() -> {
                List<com.google.android.material.tabs.TabLayout> found = find(main.getWindow().getDecorView(), com.google.android.material.tabs.TabLayout.class, new ArrayList<>());
                return found.isEmpty() || found.get(0).getTabCount() < 3 ? null : found.get(0);
            });
            assertTrue(tabs != null);
            assertEquals("Feeds", String.valueOf(tabs.getTabAt(0).getText()));
            assertEquals("Harbour life", String.valueOf(tabs.getTabAt(1).getText()));
            assertEquals("Markets", String.valueOf(tabs.getTabAt(2).getText()));
            // the first tab, Feeds, lists the default collection's articles (the section's collection whose slug is latest-news)
            androidx.viewpager.widget.ViewPager pager = main.findViewById(R.id.pager);
            assertEquals("Feeds", String.valueOf(pager.getAdapter().getPageTitle(pager.getCurrentItem())));
            Fragment feeds = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
            assertTrue(await(() -> texts(feeds.requireView()).containsAll(List.of("La ville vote son budget", "Harbour FC win the derby")) ? true : null) != null);
        } finally {
            app.provider.ShippedConfiguration.restore();
        }
    }
}
