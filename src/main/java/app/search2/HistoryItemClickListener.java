/*
 * Handles a tap on a search history row. It logs an analytics event tagged "history" with the
 * entry text, using the activity behind the search view. It then puts that text back into the
 * search view as its query.
 */
package app.search2;

import android.view.View;

import app.di2.AppContainer;
import app.navigation.NavigationController;
import app.presenter.contracts.AnalyticsService;

public final class HistoryItemClickListener implements View.OnClickListener {

    public final HistoryItemFactory parent;
    public final HistoryEntry entry;

    public HistoryItemClickListener(HistoryItemFactory parent, HistoryEntry entry) {
        this.parent = parent;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        HistoryItemFactory parent = this.parent;

        AnalyticsService tracker = AppContainer.getInstance().trackerProvider;
        SearchResultsAdapter owner = parent.owner;
        tracker.trackEvent(NavigationController.ActivityUtil.getActivity(owner.searchView.getContext()), "history", entry.text);

        owner.searchView.setQuery(entry.text, true);
    }
}
