package androidx.car.app;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.search2.HistoryEntry;
import app.search2.SearchResultsAdapter;

import io.reactivex.functions.BiFunction;

/**
 * The app's own zip function that R8 placed in this package (not part of the car app library):
 * the account's search history from the server, then the local one, each text once (ignoring
 * case), into the history of the given search state.
 */
public final class c_2 implements BiFunction<Object, Object, SearchResultsAdapter.SearchResultsState> {
    public final SearchResultsAdapter.SearchResultsState state;

    public c_2(SearchResultsAdapter.SearchResultsState state) {
        this.state = state;
    }

    @Override
    public SearchResultsAdapter.SearchResultsState apply(Object server, Object local) {
        List<HistoryEntry> history = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Object list : new Object[]{server, local}) {
            if (!(list instanceof List)) {
                continue;
            }
            for (Object entry : (List<?>) list) {
                String text = entry instanceof HistoryEntry ? ((HistoryEntry) entry).text : String.valueOf(entry);
                if (text != null && seen.add(text.toLowerCase(Locale.ROOT))) {
                    history.add(entry instanceof HistoryEntry ? (HistoryEntry) entry : new HistoryEntry(text));
                }
            }
        }
        state.data.history = history;
        return state;
    }
}
