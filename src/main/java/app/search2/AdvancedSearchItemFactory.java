/*
 * Supplies the fixed advanced-search link row of the search results list, which carries no data
 * item. bindView reuses or creates a SearchListItem, gives its title the search_links text style
 * and the advanced_search string, and attaches a ClickListener built with code 1 and this item.
 */
package app.search2;

import android.view.View;

import app.catalog2.ClickListener;

import com.hola.ipad.stdviewer.R;
import com.evsanor.pressreader.android.search.SearchListItem;

public final class AdvancedSearchItemFactory extends SearchResultsAdapter.ListItem {

    public final SearchResultsAdapter owner;

    public AdvancedSearchItemFactory(SearchResultsAdapter owner, SearchResultsAdapter.ItemType viewType) {
        super(null, viewType);
        this.owner = owner;
    }

    @Override
    public View bindView(View convertView) {
        SearchListItem hl;
        if (convertView == null) {
            // A null convertView means there is no recycled row, so a new one is built from the
            // search view's context. Otherwise the recycled view must be a SearchListItem, or the
            // cast throws.
            hl = new SearchListItem(this.owner.searchView.getContext(), null);
        } else {
            hl = (SearchListItem) convertView;
        }
        SearchResultsAdapter owner = this.owner;

        hl.titleView.setTextAppearance(owner.searchView.getContext(), R.style.search_links);
        hl.titleView.setText(owner.searchView.getContext().getString(R.string.advanced_search));
        hl.setOnClickListener(new ClickListener(1, this));
        return hl;
    }
}
