/*
 * Submits the search view's query whenever the query field reports an editor action, whatever the
 * action id or key event. Returning true tells the TextView that the action was handled.
 */
package app.search2;

import android.view.KeyEvent;
import android.widget.TextView;

import com.evsanor.pressreader.android.search.SearchView;

public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final SearchView searchView;

    public EditorActionListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        int searchFlag = SearchView.SEARCH_FLAG;
        this.searchView.submitQuery();
        return true;
    }
}
