package com.evsanor.pressreader.android.publications;

import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.di2.AppContainer;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilterFactory;
import com.evsanor.pressreader.android.oem.Main;
import com.hola.ipad.stdviewer.R;

import contentserver.ContentServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The catalog tab, from Main against the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTabTest {
    private ContentServer server;
    private Main main;

    @Before
    public void start() throws Exception {
        server = startServer();
        // a new user: the start binds the device's service
        com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest.forgetAccounts();
        main = com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest.startMain();
        Service service = AppContainer.getInstance().getServiceManager().getCurrentService();
        app.search.CatalogRegistry.INSTANCE.getCatalog(service, true);
        NewspaperFilter all = NewspaperFilterFactory.createAll();
        all.limitToService(service);
        for (int i = 0; i < 150 && AppContainer.getInstance().getCatalog().loadNewspapers(all, null).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /** The stand-in on the app's port; other builds of this machine may hold it for a while. */
    static ContentServer startServer() throws Exception {
        for (int i = 0; ; i++) {
            try {
                return ContentServer.start(ContentServer.DEFAULT_PORT);
            } catch (java.net.BindException e) {
                if (i == 300) throw e;
                Thread.sleep(500);
            }
        }
    }

    /** The catalog tab, past the location prompt its first showing brings (its Cancel, as a user taps it). */
    public static void openCatalog(Main main) throws InterruptedException {
        main.findViewById(R.id.tab_local_store).performClick();
        View cancel = shownText(main.getWindow().getDecorView(), "Cancel");
        if (cancel != null) cancel.performClick();
    }

    /** The visible texts under the view, once some of them contain the text (or after 15 s). */
    static List<String> textsOnceShown(View root, String text) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            collect(root, texts);
            if (texts.toString().contains(text)) break;
            Thread.sleep(100);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The Catalog tab's hub, once shown (its search box's text). */
    private com.evsanor.pressreader.android.publications.fragment.PublicationsHubFragment shownHub() throws InterruptedException {
        openCatalog(main);
        textsOnceShown(main.getWindow().getDecorView(), "Search");
        return hub(main.getSupportFragmentManager());
    }

    public static com.evsanor.pressreader.android.publications.fragment.PublicationsHubFragment hub(androidx.fragment.app.FragmentManager manager) {
        return fragment(manager, com.evsanor.pressreader.android.publications.fragment.PublicationsHubFragment.class);
    }

    static <T> T fragment(androidx.fragment.app.FragmentManager manager, Class<T> type) {
        for (androidx.fragment.app.Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T found = fragment(f.getChildFragmentManager(), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void catalogTabOpensThePublicationsHub() throws Exception {
        com.evsanor.pressreader.android.publications.fragment.PublicationsHubFragment hub = shownHub();
        assertTrue(String.valueOf(hub), hub != null && hub.isVisible());
        assertTrue(hub.getRecyclerView() != null && hub.getToolbar() != null);
        // the hub's view model built its sections from the catalog (an error while the service's catalog is empty)
        for (int i = 0; i < 150 && hub.viewModel.getSectionsState().getValue() instanceof app.dialogs.Resource.Loading; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(!(hub.viewModel.getSectionsState().getValue() instanceof app.dialogs.Resource.Loading));
        // the hub's sections, each a header over its row of covers, down to the categories
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 150 && !rows.contains("Sport"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            rows.clear();
            List<com.evsanor.pressreader.android.publications.model.HubItemView<?>> items = hub.viewModel.getSectionsState().getValue().dataOrNull();
            for (Object item : items == null ? List.of() : items) {
                if (item instanceof com.evsanor.pressreader.android.publications.model.HubItemView.PublicationsHeader) rows.add(((com.evsanor.pressreader.android.publications.model.HubItemView.PublicationsHeader) item).getName());
                if (item instanceof com.evsanor.pressreader.android.publications.model.HubItemView.PublicationsRow) {
                    List<String> cids = new ArrayList<>();
                    for (com.evsanor.pressreader.android.publications.model.HubItem.Newspaper n : ((com.evsanor.pressreader.android.publications.model.HubItemView.PublicationsRow) item).getItems()) cids.add(n.getItem().cid);
                    rows.add(String.join(",", cids));
                }
            }
        }
        String all = String.join("|", rows);
        // each row holds its own titles: the Featured section's, the newspapers, the magazines; nothing read yet
        // (the Featured section's titles in the section's own order)
        assertTrue(all, all.startsWith("Recommended|cd02,ab01|") && all.contains("|Newspapers|ab01,ab11,cd02|")
                && all.contains("|Magazines|ef03|") && !all.contains("Recently read") && all.contains("|News|ab01,") && all.contains("|Sport|"));
    }

    @Test
    public void aCategoryButtonOpensItsList() throws Exception {
        View root = main.getWindow().getDecorView();
        // the hub's row of category buttons (by name): the button of the service's custom category (get-custom-categories),
        // its tap goes to the row's listener, PublicationsHubCallbacks
        com.evsanor.pressreader.android.books.BookDetailsFragmentTest.cell(
                com.evsanor.pressreader.android.books.BookDetailsFragmentTest.hubRow(main, com.evsanor.pressreader.android.publications.model.HubItemView.Categories.class), "Evening reads").performClick();
        List<String> texts = textsOnceShown(root, "Le Courrier du Soir");
        androidx.recyclerview.widget.RecyclerView grid = ((com.evsanor.pressreader.android.publications.view.PublicationsListView) shown(root, R.id.publications_list_view).get(0)).getItemsRecycler();
        // the list holds the category's two titles
        assertTrue(texts.toString(), grid.getAdapter().getItemCount() == 2 && !texts.contains("Harbour Sport Weekly"));
    }

    /** The views under the root with the id that are shown. */
    static List<View> shown(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) return found;
        if (root.getId() == id) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(shown(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }

    @Test
    public void theListsToolsSortItsTitlesAndLayThemOutAsAListAndBack() throws Exception {
        // the English titles' list, picked in the hub toolbar's Languages
        androidx.recyclerview.widget.RecyclerView grid = pickFromTheHubsToolbar("Languages", 2, "English", "Harbour Sport Weekly", 3);
        View root = main.getWindow().getDecorView();
        // the list toolbar's tools: sorted by title (it came as ab01, ab11, ef03), the list loads again in that order
        shown(shown(root, R.id.publications_list_toolbar).get(0), R.id.icon_tools).get(0).performClick();
        android.widget.PopupMenu popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if ("By title".contentEquals(popup.getMenu().getItem(i).getTitle())) shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
        }
        List<String> cids = new ArrayList<>();
        for (int i = 0; i < 100 && !cids.equals(List.of("ef03", "ab11", "ab01")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            cids.clear();
            for (Object item : ((com.evsanor.pressreader.android.publications.adapter.HubItemsAdapter) grid.getAdapter()).getCurrentList()) {
                cids.add(((com.evsanor.pressreader.android.publications.model.HubItemView.Publication) item).getNewspaper().getItem().cid);
            }
        }
        assertTrue(cids.toString(), cids.equals(List.of("ef03", "ab11", "ab01")));
        // the layout switch: the titles one a row, and the switch is no longer offered
        shown(shown(root, R.id.publications_list_toolbar).get(0), R.id.icon_tools).get(0).performClick();
        popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if ("As a list".contentEquals(popup.getMenu().getItem(i).getTitle())) shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((androidx.recyclerview.widget.GridLayoutManager) grid.getLayoutManager()).getSpanCount() == 1);
        shown(shown(root, R.id.publications_list_toolbar).get(0), R.id.icon_tools).get(0).performClick();
        popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) assertTrue(!"As a list".contentEquals(popup.getMenu().getItem(i).getTitle()));
        // the grid is offered instead, and lays the titles out in columns again
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if ("As a grid".contentEquals(popup.getMenu().getItem(i).getTitle())) shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((androidx.recyclerview.widget.GridLayoutManager) grid.getLayoutManager()).getSpanCount() > 1);
    }

    /** The shown view under the root whose text is the text (a toolbar's button), once there (or after 15 s). */
    static View shownText(View root, String text) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ArrayList<View> views = new ArrayList<>();
            root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
            for (View v : views) if (v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
            Thread.sleep(100);
        }
        return null;
    }

    /** The choice list's row (FilterStateHandler's adapter) whose name is the text, bound. */
    static View choice(com.evsanor.pressreader.android.publications.fragment.PublicationsHubFragment hub, String text) {
        androidx.recyclerview.widget.RecyclerView items = hub.getFilterView().findViewById(R.id.publications_filter_items_view);
        for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
            androidx.recyclerview.widget.RecyclerView.ViewHolder row = items.getAdapter().createViewHolder(items, items.getAdapter().getItemViewType(i));
            items.getAdapter().bindViewHolder(row, i);
            List<String> texts = new ArrayList<>();
            collect(row.itemView, texts);
            if (texts.contains(text)) return row.itemView;
        }
        return null;
    }

    /**
     * The hub's toolbar button lists its choices (their number) in the filter view; the choice's pick opens the list of
     * its titles (their number), once the title shows.
     */
    private androidx.recyclerview.widget.RecyclerView pickFromTheHubsToolbar(String button, int choices, String choice, String title, int count) throws Exception {
        com.evsanor.pressreader.android.publications.fragment.PublicationsHubFragment hub = shownHub();
        View root = main.getWindow().getDecorView();
        shownText(hub.getToolbar(), button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView items = hub.getFilterView().findViewById(R.id.publications_filter_items_view);
        assertTrue(hub.getFilterView().getVisibility() == View.VISIBLE && items.getAdapter().getItemCount() == choices);
        choice(hub, choice).performClick();
        List<String> texts = textsOnceShown(root, title);
        androidx.recyclerview.widget.RecyclerView grid = ((com.evsanor.pressreader.android.publications.view.PublicationsListView) shown(root, R.id.publications_list_view).get(0)).getItemsRecycler();
        assertTrue(texts.toString(), grid.getAdapter().getItemCount() == count);
        return grid;
    }

    @Test
    public void theToolbarsLanguagesButtonListsTheCatalogsLanguagesAndAPickOpensItsTitles() throws Exception {
        // the hub's toolbar offers the catalog's languages (loadCategories' filter data); French has one title
        pickFromTheHubsToolbar("Languages", 2, "French", "Le Courrier du Soir", 1);
    }

    @Test
    public void theLanguagesChoicesShowTheirTitlesCounts() throws Exception {
        com.evsanor.pressreader.android.publications.fragment.PublicationsHubFragment hub = shownHub();
        shownText(hub.getToolbar(), "Languages").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> english = new ArrayList<>();
        collect(choice(hub, "English"), english);
        List<String> french = new ArrayList<>();
        collect(choice(hub, "French"), french);
        assertTrue(english + " " + french, english.equals(List.of("English", "3")) && french.equals(List.of("French", "1")));
    }

    /** The fragment of the router's screens (a tab's, a dialog's) whose arguments hold the key. */
    static androidx.fragment.app.Fragment withArgument(androidx.fragment.app.FragmentManager manager, String key) {
        for (androidx.fragment.app.Fragment f : manager.getFragments()) {
            if (f.getArguments() != null && f.getArguments().containsKey(key)) return f;
            androidx.fragment.app.Fragment found = withArgument(f.getChildFragmentManager(), key);
            if (found != null) return found;
        }
        return null;
    }

    /** The details of the title whose cover the Catalog tab shows, once shown (showOrder -> PublicationDetailsFragment). */
    private com.evsanor.pressreader.android.publications.fragment.PublicationDetailsFragment details(String title) throws InterruptedException {
        openCatalog(main);
        View root = main.getWindow().getDecorView();
        textsOnceShown(root, title);
        View cover = null;
        for (View cell : shown(root, R.id.cell_title)) {
            if (title.contentEquals(((TextView) cell).getText())) cover = (View) cell.getParent();
        }
        while (!cover.hasOnClickListeners()) cover = (View) cover.getParent();
        cover.performClick();
        return app.mylibrary.OrderIssueTest.await(() -> {
            com.evsanor.pressreader.android.publications.fragment.PublicationDetailsFragment shown = fragment(main.getSupportFragmentManager(),
                    com.evsanor.pressreader.android.publications.fragment.PublicationDetailsFragment.class);
            return shown != null && shown.getView() != null && shown.getViewModel().getLatestIssue().getValue() != null ? shown : null;
        });
    }

    @Test
    public void aCoverOpensThePublicationsDetails() throws Exception {
        com.evsanor.pressreader.android.publications.fragment.PublicationDetailsFragment details = details("The Morning Ledger");
        View root = main.getWindow().getDecorView();
        // the title over its latest issues, newest first
        List<String> texts = textsOnceShown(root, "Dec 14, 2026");
        android.widget.LinearLayout issues = details.requireView().findViewById(R.id.issues);
        assertTrue(texts.toString(), texts.contains("The Morning Ledger") && issues.getChildCount() > 0);
        // the details load the bundles (get-bundles): the data set's bundle holds the title
        assertTrue(app.mylibrary.OrderIssueTest.await(() -> {
            app.dialogs.Resource<java.util.List<com.evsanor.pressreader.android.core.catalog.bundles.Bundle>> bundles = details.getViewModel().getBundleRepository().getBundles().getValue();
            return bundles != null && bundles.dataOrNull() != null && bundles.dataOrNull().stream().anyMatch(bundle -> bundle.getCatalogIds().contains("ab01"));
        }) != null);
        // an issue's row opens its order
        issues.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.Fragment order = withArgument(main.getSupportFragmentManager(), "issue_cid");
        assertTrue(String.valueOf(order), order != null && "ab01".equals(order.getArguments().getString("issue_cid")));
    }

    /** A title's favourite button: once the server takes it, the home's titles (the followed ones) show it; a second tap takes it out. */
    @Test
    public void aFavouriteShowsAmongTheHomesTitlesUntilTappedAgain() throws Exception {
        for (boolean favourite : new boolean[] {true, false}) {
            View button = details("Le Courrier du Soir").requireView().findViewById(R.id.btn_favorite);
            button.performClick();
            assertTrue(app.mylibrary.OrderIssueTest.await(() -> button.isSelected() == favourite) != null);
            main.findViewById(R.id.tab_home).performClick();
            assertTrue(app.mylibrary.OrderIssueTest.await(() -> {
                List<String> titles = new ArrayList<>();
                for (View list : shown(main.getWindow().getDecorView(), R.id.recycler_view)) {
                    View first = ((androidx.recyclerview.widget.RecyclerView) list).getLayoutManager().findViewByPosition(0);
                    if (first instanceof com.evsanor.pressreader.android.home.view.PublicationsHomeView) collect(first, titles);
                }
                return titles.contains("The Morning Ledger") && titles.contains("Le Courrier du Soir") == favourite;
            }) != null);
        }
    }

    /** A content card Braze's feed delivers (from outside the app) shows in the hub; its tap opens its link, My Library. */
    @Test
    public void aContentCardShowsAndItsTapOpensItsLink() throws Exception {
        deliveredCard(main, "https://links.example/library").performClick();
        assertTrue(app.mylibrary.OrderIssueTest.await(() -> main.findViewById(R.id.tab_my_library).isSelected()) != null);
    }

    /** The Catalog tab's content card with the link, as Braze's feed delivers it (from outside the app), scrolled to as a user scrolls down. */
    public static View deliveredCard(Main main, String link) throws Exception {
        openCatalog(main);
        textsOnceShown(main.getWindow().getDecorView(), "Search");
        com.evsanor.pressreader.android.publications.fragment.PublicationsHubFragment hub = hub(main.getSupportFragmentManager());
        hub.viewModel.getBrazeRepository().getSubscriber().trigger(new com.braze.events.ContentCardsUpdatedEvent(
                List.of(ContentCardsTest.card("c1", "android", link)), null, System.currentTimeMillis() / 1000, false));
        // the cards' row, below the first sections
        hub.getRecyclerView().scrollToPosition(app.mylibrary.OrderIssueTest.await(() -> {
            List<?> items = hub.viewModel.getSectionsState().getValue().dataOrNull();
            for (int i = 0; items != null && i < items.size(); i++) if (items.get(i) instanceof com.evsanor.pressreader.android.publications.model.HubItemView.BannerSection) return i;
            return null;
        }));
        View card = shownText(main.getWindow().getDecorView(), "Card c1");
        while (!card.hasOnClickListeners()) card = (View) card.getParent();
        return card;
    }

    @Test
    public void aCountryPickedInTheFilterViewOpensItsList() throws Exception {
        // the toolbar's countries: the catalog's countries that hold titles (countries, newspapers_to_countries)
        pickFromTheHubsToolbar("Countries and regions", 3, "France", "Le Courrier du Soir", 1);
    }
}
