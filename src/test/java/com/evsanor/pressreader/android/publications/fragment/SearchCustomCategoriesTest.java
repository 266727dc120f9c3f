package com.evsanor.pressreader.android.publications.fragment;

import static org.junit.Assert.assertEquals;

import app.di2.AppContainer;
import app.navigation.NavigationController;
import app.search.CatalogRegistry;
import app.search.NightEditionStore;

import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.publications.view.SearchResultsInterestCell;
import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView;
import com.hola.ipad.stdviewer.R;

import contentserver.ContentServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search screen loads a catalog that holds no newspapers yet, with the service's custom categories (its Interests find them). */
@RunWith(RobolectricTestRunner.class)
public class SearchCustomCategoriesTest {

    /** get-custom-categories: the night editions of the categories' titles are kept (a title without one isn't); typing finds a category, whose tap opens its section with its articles. */
    @Test
    public void openingSearchKeepsTheNightEditionsOfTheCustomCategories() throws Exception {
        ContentServer server = contentserver.SharedPort.start();
        org.robolectric.android.controller.ActivityController<Main> controller = null;
        try {
            // the catalogs live for the process: an earlier test's catalog (loaded without custom
            // categories, its newspapers kept) would not load again; a new process has none
            CatalogRegistry.catalogs.clear();
            AuthorizationFragmentTest.forgetAccounts();
            controller = Robolectric.buildActivity(Main.class).setup();
            AuthorizationFragmentTest.awaitStarted();
            NightEditionStore store = AppContainer.getInstance().contentRepository.get().newspaperComparators.nightEditionStore;
            RouterFragment router = NavigationController.getMainRouter(controller.get());
            // the home toolbar's search button
            Main main = controller.get();
            SearchFragmentTest.waitFor(() -> main.findViewById(R.id.icon_search) != null && main.findViewById(R.id.icon_search).isShown());
            main.findViewById(R.id.icon_search).performClick();
            SearchFragmentTest.waitFor(() -> router.getTopFragment() instanceof SearchFragment);
            SearchFragmentTest.waitFor(() -> !store.getItems().isEmpty());
            assertEquals(Map.of("ab01", "ab11"), store.getItems());
            // typed text finds the custom category among the Interests
            SearchFragment search = (SearchFragment) router.getTopFragment();
            search.getBinding().searchView.setText("evening");
            SearchResultsInterestCell[] cell = new SearchResultsInterestCell[1];
            SearchFragmentTest.waitFor(() -> {
                SearchResultsInterestsView page = SearchFragmentTest.find(search.getBinding().viewPager, SearchResultsInterestsView.class);
                cell[0] = page == null ? null : SearchFragmentTest.find(page.itemsRecycler, SearchResultsInterestCell.class);
                return cell[0] != null && "Evening reads".contentEquals(cell[0].getName().getText());
            });
            // a tap opens the interest's category section
            cell[0].performClick();
            SearchFragmentTest.waitFor(() -> router.getTopFragment() instanceof RouterFragment
                    && ((RouterFragment) router.getTopFragment()).getTopFragment() instanceof com.evsanor.pressreader.android.flow.CategoryFragment);
            assertEquals("Evening reads", ((android.widget.TextView) ((RouterFragment) router.getTopFragment()).getTopFragment().requireView().findViewById(R.id.tv_title)).getText().toString());
            // which lists the category's articles (v1/categories/evening/feed/items, by the category's id)
            com.evsanor.pressreader.android.flow.CategoryFragment section = (com.evsanor.pressreader.android.flow.CategoryFragment) ((RouterFragment) router.getTopFragment()).getTopFragment();
            SearchFragmentTest.waitFor(() -> {
                androidx.recyclerview.widget.RecyclerView list = section.getRecyclerView();
                for (int r = 0; list != null && r < list.getChildCount(); r++) {
                    android.widget.TextView title = list.getChildAt(r).findViewById(R.id.title);
                    if (title != null && "Markets close higher on energy gains".contentEquals(title.getText())) return true;
                }
                return false;
            });
        } finally {
            if (controller != null) controller.pause().stop().destroy();
            server.stop();
        }
    }
}
