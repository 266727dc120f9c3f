package results;

import java.util.List;

import app.search2.HistoryEntry;
import app.search2.SearchResultsAdapter;

import io.reactivex.functions.Function;

/**
 * A mapper of the search list's loads into the batch the list is rebuilt from. Kind 1: the local
 * search history found for the query (the offline search) becomes a batch of history entries.
 */
public final class ResultsFunction implements Function<Object, SearchResultsAdapter.SearchResultsState> {
    public final int kind;
    public final Object target;

    public ResultsFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @SuppressWarnings("unchecked")
    @Override
    public SearchResultsAdapter.SearchResultsState apply(Object loaded) {
        SearchResultsAdapter.SearchResultsState state = new SearchResultsAdapter.SearchResultsState();
        if (kind == 1) {
            state.data.history = (List<HistoryEntry>) loaded;
        }
        return state;
    }
}
