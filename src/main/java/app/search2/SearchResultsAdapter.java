/*
 * A list adapter for a search view that shows the answer to a query in sections: matching
 * publications (sources), hot spots, search history and suggestions, with an advanced-search row
 * after them. Its filter's loadSuggestions starts several reactive loads, local or from the server
 * depending on remote config, and merges them into one stream; their mapping functions receive the
 * filter or the shared SearchResultsState held in results. applySuggestions then rebuilds the flat
 * items list from a state in SearchSection order and notifies the list view. Each row is a
 * ListItem whose ItemType ordinal is its view type, and reset drops pending loads.
 */
package app.search2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import app.api.SearchRequests;
import app.catalog2.TagsCombiner;
import app.collections2.FunctionalAdapter;
import app.dialogs.NetworkUtils;
import app.di2.AppContainer;
import app.newspaper.listeners.ChainedFunction;

import io.reactivex.disposables.CompositeDisposable;
import display.DisplayUtils;
import io.reactivex.internal.functions.Functions;
import logging.Logger;
import app.navigation.NavigationController;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.single.SingleOnErrorReturn;
import results.ResultsFunction;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import com.google.android.gms.internal.ads.kr_2;
import com.hola.ipad.stdviewer.R;
import com.evsanor.pressreader.android.core.catalog.CatalogIssue;
import com.evsanor.pressreader.android.core.mirovik.model.HotSpotInfo;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.search.SearchHeaderListItem;
import com.evsanor.pressreader.android.search.SearchView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import model.Article;
import java.util.Locale;

/**
 * getView, getCount, getItem and the view-type methods all read items, so that list should only
 * change just before notifyDataSetChanged is called.
 */
public class SearchResultsAdapter extends SearchBaseAdapter {
    public final SearchView searchView;
    /**
     * reset clears this container, which leaves it usable for later loads.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final ArrayList<ListItem> items = new ArrayList<>();
    /**
     * reset disposes this container for good; in RxJava, anything added to it afterwards is
     * disposed at once.
     */
    public final CompositeDisposable searchDisposable = new CompositeDisposable();

    public static final class SearchResultsData {
        public List<CatalogIssue> sources;
        public List<HotSpotInfo> hotSpots;
        public List<HistoryEntry> history;
        public List<SearchRequests.SearchTerm> suggestions;
    }

    /** The articles a search found (the tag search's list, or its fallback when the search found none). */
    public static final class ArticleResults {
        public List<Article> results;
    }

    public static final class SearchResultsState extends SearchResultBatch<SearchResultsData> {
        /** The article results of the search, beside the sources, hot spots, history and suggestions. */
        public final ArticleResults batch = new ArticleResults();

        public SearchResultsState() {
            data = new SearchResultsData();
        }
    }

    /**
     * Replaced by a new empty state whenever the query is empty, so an empty query starts from no
     * results instead of the previous query's batch.
     */
    public SearchResultsState results = new SearchResultsState();

    /**
     * applySuggestions walks these constants in declaration order, so reordering them reorders the
     * sections on screen.
     */
    public enum SearchSection {
        Sources,
        HotSpots,
        History,
        Recommendations
    }

    public final SearchFilter filter = new ResultsFilter() {
        @Override
        public final Observable<SearchResultsState> loadSuggestions(final String query) {
            final ArrayList<Observable<SearchResultsState>> list = new ArrayList<>();

            if (TextUtils.isEmpty(query)) {
                results = new SearchResultsState();
            }

            // With online search off, two loads run: history through ResultsFunction, and local
            // suggestions, whose errors become an empty list; errors from the history load are not
            // caught here.
            if (!AppContainer.getInstance().getRemoteConfig().isOnlineSearchEnabled()) {
                // Without online search only the locally stored data is queried
                list.add(new SingleMap(
                        new SingleFromCallable<>(new HistoryLoader(AppContainer.getInstance().getJobScheduler(), query))
                                .subscribeOn(Schedulers.io()),
                        new ResultsFunction(1, this)).toObservable());

                list.add(new SingleMap(
                        new SingleFromCallable<>(new SuggestionLoader(AppContainer.getInstance().getJobScheduler(), query))
                                .onErrorReturnItem(new ArrayList<>())
                                .subscribeOn(Schedulers.io()),
                        new ChainedFunction(2, this)).toObservable());

                // flatMap with the identity function subscribes to every load at once, so results
                // arrive in the order the loads finish, not in list order.
                return Observable.fromIterable(list)
                        .flatMap(Functions.identity());
            }

            // Online but with an empty query, only the combined history load runs: no catalog, hot
            // spot or recommendation request is made.
            if (TextUtils.isEmpty(query)) {
                return SearchResultsAdapter.loadSuggestions(SearchResultsAdapter.this, results, query);
            }

            // Asks the catalog for at most 5 publications ranked by "rank desc"; a failed request
            // is replaced by CatalogErrorFallback's value so it does not end the merged stream.
            ApiRequest request = new ApiRequest(kr_2.a(), "catalog/publications");
            request.addParameter("orderBy", "rank desc");
            request.addParameter("q", query);
            request.addParameter("limit", String.valueOf(5));
            SingleOnErrorReturn code = new SingleOnErrorReturn<>(
                    new SingleMap<>(request.execute(), new androidx.car.app.model.a_2()),
                    new CatalogErrorFallback(), null);
            list.add(new SingleMap(code, new SearchResultsMapper(this)).toObservable());

            // This class's fetchHotSpots yields an empty list, so the hot spot section stays empty
            // unless a subclass overrides it.
            list.add(new SingleMap(fetchHotSpots(query), new FunctionalAdapter(1, this)).toObservable());

            list.add(SearchResultsAdapter.loadSuggestions(SearchResultsAdapter.this, results, query));

            // Captured now, so TagsCombiner writes into the batch that was current when the query
            // started, even if results is replaced later.
            final SearchResultsState state = results;
            // zip waits for both sides: up to 10 server recommendations (errors mapped by
            // SuggestionsFunction) and the local suggestions (errors become an empty list), which
            // TagsCombiner then joins.
            list.add(
                    Single.zip(
                                    new SingleOnErrorReturn<>(SearchRequests.getRecommendations(10, query),
                                            new SuggestionsFunction(), null),
                                    new SingleFromCallable<>(new SuggestionLoader(AppContainer.getInstance().getJobScheduler(), query))
                                            .onErrorReturnItem(new ArrayList<>())
                                            .subscribeOn(Schedulers.io()),
                                    new TagsCombiner(state))
                            .toObservable()
            );

            return Observable.fromIterable(list)
                    .flatMap(Functions.identity());
        }


        @Override
        public final void applySuggestions(SearchResultBatch batch) {
            // The batch must be a SearchResultsState or null; any other subclass throws
            // ClassCastException here.
            final SearchResultsState state = (SearchResultsState) batch;
            // Each call rebuilds the whole list from the batch, so rows are never appended to an
            // earlier result.
            items.clear();
            final List<ListItem> itemsToBind = items;
            final SearchView searchView = SearchResultsAdapter.this.searchView;

            if (state != null) {
                final ArrayList<SearchSection> order = new ArrayList<>();
                for (SearchSection s : SearchSection.values()) {
                    order.add(s);
                }

                for (SearchSection section : order) {
                    if (SearchSection.Sources.equals(section)) {
                        if (state.suggestions.items != null) {
                            // The catalog's publications for the query, as SearchResultsMapper wrote them.
                            state.data.sources = state.suggestions.items;
                        }
                        final List<CatalogIssue> sources = state.data.sources;
                        if (sources != null && !sources.isEmpty()) {
                            // One formatter for the call, shared by every source row.
                            final SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());

                            itemsToBind.add(new HeaderItem(ItemType.SourcesHeader, searchView.getContext().getString(R.string.local_store_title)));

                            for (int i = 0; i < sources.size(); i++) {
                                itemsToBind.add(new SourceItemFactory(SearchResultsAdapter.this, sources.get(i), ItemType.Sources, dateFormat));
                            }
                        }
                    } else if (SearchSection.HotSpots.equals(section)) {
                        final List<HotSpotInfo> hotSpots = state.data.hotSpots;

                        if (hotSpots != null && !hotSpots.isEmpty()) {
                            itemsToBind.add(new HeaderItem(ItemType.HotSpotsHeader, searchView.getContext().getString(R.string.hotspots)));

                            for (int i = 0; i < hotSpots.size(); i++) {
                                itemsToBind.add(new HotSpotItemFactory(SearchResultsAdapter.this, hotSpots.get(i), ItemType.HotSpots));
                            }
                        }
                    } else if (SearchSection.History.equals(section)) {
                        final List<HistoryEntry> history = state.data.history;

                        if (history != null && !history.isEmpty()) {
                            itemsToBind.add(new HeaderItem(ItemType.HistoryHeader, searchView.getContext().getString(R.string.history)));

                            for (int i = 0; i < history.size(); i++) {
                                itemsToBind.add(new HistoryItemFactory(SearchResultsAdapter.this, history.get(i), ItemType.History));
                            }
                            // The clear-history row is shown only when there is at least one
                            // history entry and the device is online.
                            if (NetworkUtils.isConnected()) {
                                itemsToBind.add(new ClearHistoryItemFactory(SearchResultsAdapter.this, ItemType.ClearSearch));
                            }
                        }
                    } else if (SearchSection.Recommendations.equals(section)) {
                        final List<SearchRequests.SearchTerm> suggestions = state.data.suggestions;

                        if (suggestions != null && !suggestions.isEmpty()) {
                            itemsToBind.add(new HeaderItem(ItemType.RecommendationsHeader, searchView.getContext().getString(R.string.suggestions)));

                            for (int i = 0; i < suggestions.size(); i++) {
                                itemsToBind.add(new SuggestionItemFactory(SearchResultsAdapter.this, suggestions.get(i), ItemType.Recommendations));
                            }
                        }
                    }
                }
            }

            // Added even when the batch is null, and always after every section, when online and
            // the display supports advanced search.
            if (NetworkUtils.isConnected() && DisplayUtils.isAdvancedSearchSupported()) {
                itemsToBind.add(new AdvancedSearchItemFactory(SearchResultsAdapter.this, ItemType.AdvancedSearch));
            }

            // The list is only redrawn while its activity is alive; any exception from the redraw
            // is logged and reported rather than thrown to the caller.
            final Activity activity = NavigationController.ActivityUtil.getActivity(searchView.getContext());
            if (activity != null && !activity.isFinishing()) {
                try {
                    SearchResultsAdapter.this.notifyDataSetChanged();
                } catch (Throwable e) {
                    Logger.error(e);
                    AppContainer.getInstance().errorReporter().report(e);
                }
            }
        }
    };

    // Combines the history from the server with the locally stored one
    public static Observable loadSuggestions(SearchResultsAdapter adapter, final SearchResultsState state, final String query) {
        // Asks the server for history with getMaxResults() (4 here) and 5, turning errors into
        // FunctionalMapper's value, then zips it with the locally stored history loaded on the io
        // scheduler; the combiner built from state merges the two into that batch.
        SingleOnErrorReturn history = new SingleOnErrorReturn<>(SearchRequests.getHistory(adapter.getMaxResults(), 5, query),
                new FunctionalMapper(), null);
        return Single.zip(
                        history,
                        new SingleFromCallable<>(new HistoryLoader(AppContainer.getInstance().getJobScheduler(), query))
                                .subscribeOn(Schedulers.io()),
                        new androidx.car.app.c_2(state))
                .toObservable();
    }

    @Override
    public final View getView(int position, final View v, final ViewGroup parent) {
        // v is null or a recycled view; since the view type is the ItemType ordinal, a recycled
        // view comes from a row of the same type.
        final ListItem i = items.get(position);
        return i.bindView(v);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so they change whenever items is rebuilt.
        return position;
    }

    @Override
    public final int getItemViewType(int position) {

        return items.get(position).type.ordinal();
    }

    @Override
    public final int getViewTypeCount() {
        // Counting every ItemType constant, even ones no row uses, keeps each ordinal below the
        // count as the list view requires.
        return ItemType.values().length;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final Filter getFilter() {
        return filter;
    }

    public void onHotSpotClicked(HotSpotInfo hotSpotInfo) {

    }

    /** A hot spot row was clicked (the name the catalog's click listeners call): onHotSpotClicked. */
    public void onHotSpotClick(HotSpotInfo hotSpotInfo) {
        onHotSpotClicked(hotSpotInfo);
    }

    @Override
    public final void reset() {
        // clear keeps the load container reusable, while dispose ends the search container.
        disposables.clear();
        searchDisposable.dispose();
    }

    /** The list's filter: its loads map their answers into this adapter's batch. */
    public abstract class ResultsFilter extends SearchFilter {
        /**
         * Gives filter code outside this class a reference to the adapter its loads feed.
         */
        public final SearchResultsAdapter adapter = SearchResultsAdapter.this;
    }

    /**
     * A row: data is its payload (null for headers), and bindView fills the given recycled view,
     * or makes one when it is null, and returns it.
     */
    public abstract static class ListItem {
        public final ItemType type;
        public final Object data;

        public ListItem(Object data, ItemType type) {
            this.data = data;
            this.type = type;
        }

        public abstract View bindView(View v);
    }

    public enum ItemType {
        SourcesHeader,
        Sources,
        SourcesNMore,

        HotSpotsHeader,
        HotSpots,

        HistoryHeader,
        History,

        RecommendationsHeader,
        Recommendations,

        AdvancedSearch,
        ClearSearch,
    }

    /**
     * Passed to the server history request; subclasses may return another limit.
     */
    public int getMaxResults() {
        return 4;
    }

    public SearchResultsAdapter(SearchView searchView) {
        this.searchView = searchView;
    }

    public final class HeaderItem extends ListItem {
        public final String title;

        public HeaderItem(ItemType type, String title) {
            super(null, type);
            this.title = title;
        }

        @Override
        public final View bindView(View v) {
            // The cast holds because a recycled view arrives only for rows of the same view type,
            // which here is a header.
            SearchHeaderListItem view = (SearchHeaderListItem) v;
            if (view == null) {
                view = new SearchHeaderListItem(searchView.getContext(), null);
            }
            view.getTxtTitle().setText(this.title);
            return view;
        }
    }



    /**
     * Returns a fresh empty list on each call.
     */
    public Single<List<HotSpotInfo>> fetchHotSpots(String query) {
        final ArrayList<HotSpotInfo> empty = new ArrayList<>();
        return Single.just(empty);
    }
}
