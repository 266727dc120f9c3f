/*
 * Listener bound to a search view. When j is called, it first asks the view for its search
 * controller and then passes the received object to HistorySaver, which writes its text to the
 * history table.
 */
package app.search2;

import androidx.fragment.app.x0_2;

import com.google.android.gms.internal.ads.pa_2;
import com.evsanor.pressreader.android.search.SearchView;

public final class SearchHistoryListener extends x0_2 {

    public final SearchView searchView;

    public SearchHistoryListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void j(pa_2 searchSuggestion) {
        this.searchView.getSearchController();
        HistorySaver.saveHistoryEntry(searchSuggestion);
    }
}
