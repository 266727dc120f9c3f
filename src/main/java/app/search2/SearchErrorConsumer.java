/*
 * Rx error callback bound to one auto-complete view and the text that was searched. It casts the
 * error to Throwable and passes it, with that text and view, to the static
 * SearchAutoComplete.showError.
 */
package app.search2;

import android.text.Editable;

import com.evsanor.pressreader.android.search.SearchAutoComplete;

import io.reactivex.functions.Consumer;

public final class SearchErrorConsumer implements Consumer {

    public final SearchAutoComplete searchView;
    public final CharSequence text;

    public SearchErrorConsumer(SearchAutoComplete searchView, Editable text) {
        this.searchView = searchView;
        this.text = text;
    }

    @Override
    public void accept(Object error) {
        CharSequence text = this.text;

        Throwable throwable = (Throwable) error;
        SearchAutoComplete.showError(this.searchView, text, throwable);
    }
}
