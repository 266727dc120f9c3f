/*
 * Rx success callback bound to one auto-complete view and the searched text. It casts the emitted
 * value to a SearchResultBatch and passes it, with that text, to the static
 * SearchAutoComplete.showResults.
 */
package app.search2;

import android.text.Editable;

import com.evsanor.pressreader.android.search.SearchAutoComplete;

import io.reactivex.functions.Consumer;

public final class SearchResultsConsumer implements Consumer {

    public final SearchAutoComplete searchView;
    public final CharSequence text;

    public SearchResultsConsumer(SearchAutoComplete searchView, Editable text) {
        this.searchView = searchView;
        this.text = text;
    }

    @Override
    public void accept(Object result) {
        SearchResultBatch batch = (SearchResultBatch) result;

        SearchAutoComplete.showResults(this.searchView, this.text, batch);
    }
}
