/*
 * Filter base for search that bypasses Filter's own performFiltering and publishResults cycle.
 * Subclasses supply results as an ObservableSource of SearchResultsState and apply a typed batch
 * directly. performFiltering throws, so the base filter() path must not be used.
 */
package app.search2;

import android.widget.Filter;

import io.reactivex.ObservableSource;

public abstract class SearchFilter<T extends SearchResultBatch> extends Filter {

    public abstract void applySuggestions(T batch);

    public abstract ObservableSource<SearchResultsAdapter.SearchResultsState> loadSuggestions(String text);

    @Override
    public final FilterResults performFiltering(CharSequence charSequence) {
        throw new RuntimeException("Not implemented");
    }

    @Override
    public final void publishResults(CharSequence charSequence, FilterResults filterResults) {

    }
}
