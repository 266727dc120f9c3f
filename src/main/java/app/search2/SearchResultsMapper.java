/*
 * Maps a loaded list of suggestion terms into the adapter's current SearchResultBatch. It replaces
 * that batch's suggestion items and returns the same batch object, so emissions reuse the
 * adapter's batch instead of creating a new one.
 */
package app.search2;

import java.util.List;

import io.reactivex.functions.Function;

public final class SearchResultsMapper implements Function {

    public final SearchResultsAdapter.ResultsFilter holder;

    public SearchResultsMapper(SearchResultsAdapter.ResultsFilter holder) {
        this.holder = holder;
    }

    @Override
    public Object apply(Object value) {
        List terms = (List) value;

        SearchResultBatch results = this.holder.adapter.results;
        results.suggestions.items = terms;
        return results;
    }
}
