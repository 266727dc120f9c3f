/*
 * Drives Main under Robolectric to open the channels picker from the home toolbar's menu icon,
 * then checks the picker's rows and that tapping a source row toggles its order. openChannels taps
 * the home tab and the menu icon, channels finds the picker by a recursive search through nested
 * fragment managers, and row lays the list out by hand so its child views exist before matching
 * one by text. Each test runs against a content server started before it and stopped after it, and
 * the follow test clears accounts before and after.
 */
package com.evsanor.pressreader.android.oem.channels;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.catalog.rows.ListRow;
import app.mylibrary.OrderIssueTest;
import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest;
import com.evsanor.pressreader.android.core.autodelivery.ui.AutoDeliveryFragmentTest;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.oem.onboarding.OnboardingTest;
import channels.ChannelsItemsHandler;
import com.hola.ipad.stdviewer.R;
import com.evsanor.pressreader.android.oem.channels.fragment.ChannelsFragment;

import contentserver.ContentServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The channels picker (the home's menu icon), headed lists of the service's sources. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    /**
     * Set in start() and stopped in stop(), so each test gets its own server run.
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

    /** The home's menu icon (the shipped display mode opens its RSS feed's channels): the channels picker. */
    static ChannelsFragment openChannels(Main main) throws Exception {
        main.findViewById(R.id.tab_home).performClick();
        // The menu icon exists only once the home has been built and shown, so clicking it before
        // this wait could hit a missing view.
        OrderIssueTest.await(() -> main.findViewById(R.id.toolbar_menu) != null && main.findViewById(R.id.toolbar_menu).isShown());
        main.findViewById(R.id.toolbar_menu).performClick();
        // The picker is added after the click rather than during it, so the search is retried
        // until it turns one up.
        return OrderIssueTest.await(() -> channels(main.getSupportFragmentManager()));
    }

    /**
     * Depth-first search: each fragment is checked, then its child manager is searched in turn,
     * and the first ChannelsFragment found wins; an empty tree gives null.
     */
    static ChannelsFragment channels(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            ChannelsFragment found = f instanceof ChannelsFragment ? (ChannelsFragment) f : channels(f.getChildFragmentManager());
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void theHomesMenuListsTheSourcesUnderAHeader() throws Exception {
        ChannelsFragment channels = openChannels(AuthorizationFragmentTest.startMain());
        List<ListRow<?>> rows = null;
        // Polls up to 150 times with 100 ms sleeps (about 15 s), stopping as soon as rows is
        // non-empty; idling the main looper lets posted UI work run between sleeps.
        for (int i = 0; i < 150 && (rows == null || rows.isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            // The picker may not have been found, or its list not inflated yet, so this pass is
            // skipped.
            if (channels == null || channels.getChannelsList() == null) continue;
            // On passes 19, 39, 59 and so on (every 20th, about every 2 s) the catalog load is
            // asked for again, in case an earlier load produced no rows.
            if (i % 20 == 19) channels.getViewModel().loadCatalog();
            Object adapter = channels.getChannelsList().getAdapter();
            // Rows are read only from a RowsAdapter; any other adapter leaves rows null and the
            // loop goes on.
            if (adapter instanceof ChannelsItemsHandler.RowsAdapter) rows = ((ChannelsItemsHandler.RowsAdapter) adapter).getRows();
        }
        assertNotNull(channels);
        // At least two rows are needed so that both the header and the item after it can be
        // checked.
        assertTrue(rows != null && rows.size() > 1);
        // a header first ("Following" when the user follows some, else "Sources"), then publications
        assertTrue(rows.get(0) instanceof ListRow.Header);
        assertTrue(List.of("Following", "Sources").contains(rows.get(0).getValue()));
        assertTrue(rows.get(1) instanceof ListRow.Item);
    }

    /**
     * Returns null when the list or its RowsAdapter is not there yet, or no child matches, so an
     * awaiting caller can retry. Measuring and laying the list out at 480 by 4000 makes it create
     * child views without a real window, the tall height letting many rows bind; each child is
     * read as a TextView.
     */
    static android.view.View row(ChannelsFragment channels, String title) {
        RecyclerView list = channels.getChannelsList();
        if (list == null || !(list.getAdapter() instanceof ChannelsItemsHandler.RowsAdapter)) return null;
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.contentEquals(((TextView) list.getChildAt(i)).getText())) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void aTappedSourceIsFollowedAndATapAgainUnfollowsIt() throws Exception {
        try {
            AuthorizationFragmentTest.forgetAccounts();
            Main main = AutoDeliveryFragmentTest.signedIn();
            ChannelsFragment channels = openChannels(main);
            // The order state is recorded before the tap, so the test holds whichever state the
            // server starts in: the first tap must flip it, the second must flip it back.
            boolean followed = OnboardingTest.ordered("ef03");
            // a tap on a source orders its delivery (create-order2), another deletes it (delete-order)
            OrderIssueTest.await(() -> row(channels, "Harbour Sport Weekly")).performClick();
            assertNotNull(OrderIssueTest.await(() -> OnboardingTest.ordered("ef03") != followed));
            // the close button: the home's titles row shows the title followed
            channels.requireView().findViewById(R.id.oem_channels_close).performClick();
            RecyclerView home = main.findViewById(R.id.recycler_view);
            // Position 0 of the home's list holds the titles row; its subtree is searched for the
            // title's text, giving true or null for the wait.
            assertNotNull(OrderIssueTest.await(() -> {
                java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
                android.view.View titles = home.getLayoutManager().findViewByPosition(0);
                if (titles != null) titles.findViewsWithText(found, "Harbour Sport Weekly", android.view.View.FIND_VIEWS_WITH_TEXT);
                return found.isEmpty() ? null : true;
            }));
            // The picker is opened again because the close button dismissed the first one, and the
            // second tap leaves the server's order as it was found.
            ChannelsFragment again = openChannels(main);
            OrderIssueTest.await(() -> row(again, "Harbour Sport Weekly")).performClick();
            assertNotNull(OrderIssueTest.await(() -> OnboardingTest.ordered("ef03") == followed));
        } finally {
            // Clears the signed-in account so later tests start as a new user.
            AuthorizationFragmentTest.forgetAccounts();
        }
    }
}
