/*
 * Item click handler for the search list that acts only on header rows: tapping a
 * SearchHeaderListItem closes the search view. Other rows get their own click listeners from the
 * item factories in this package.
 */
package app.search2;

import android.view.View;
import android.widget.AdapterView;

import com.evsanor.pressreader.android.search.SearchHeaderListItem;
import com.evsanor.pressreader.android.search.SearchView;

public final class SearchItemClickListener implements AdapterView.OnItemClickListener {

    public final SearchView searchView;

    public SearchItemClickListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int searchFlag = SearchView.SEARCH_FLAG;
        SearchView searchView = this.searchView;
        if (view instanceof SearchHeaderListItem) {
            searchView.close();
        }
    }
}
