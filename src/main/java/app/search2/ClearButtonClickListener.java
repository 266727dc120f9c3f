/*
 * Clears the query when the clear button is tapped. If closeOnClear is set, it then closes the
 * search view. Otherwise it keeps the view open by focusing the query field and showing the soft
 * keyboard for it.
 */
package app.search2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evsanor.pressreader.android.search.SearchView;

public final class ClearButtonClickListener implements View.OnClickListener {

    public final SearchView searchView;

    public ClearButtonClickListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onClick(View view) {
        int searchFlag = SearchView.SEARCH_FLAG;
        SearchView searchView = this.searchView;

        searchView.setQuery("", true);
        if (searchView.closeOnClear) {
            searchView.close();
        } else {
            // Focus is requested first because showSoftInput opens the keyboard for the view that
            // has focus.
            searchView.queryTextView.requestFocus();
            InputMethodManager imm = (InputMethodManager) searchView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchView.queryTextView, 0);
        }
    }
}
