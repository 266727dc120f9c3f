/*
 * Adapts a SearchRequests.SearchTerm, held as the list item's data, to a search list row. bindView
 * reuses a recycled SearchListItem or builds one, shows the term text as the title, and attaches a
 * SuggestionClickListener for that term.
 */
package app.search2;

import android.view.View;

import app.api.SearchRequests;

import com.evsanor.pressreader.android.search.SearchListItem;

public final class SuggestionItemFactory extends SearchResultsAdapter.ListItem {

    public final SearchResultsAdapter owner;

    public SuggestionItemFactory(SearchResultsAdapter owner, Object item, SearchResultsAdapter.ItemType viewType) {
        super(item, viewType);
        this.owner = owner;
    }

    @Override
    public View bindView(View convertView) {
        SearchListItem hl;
        if (convertView == null) {
            hl = new SearchListItem(this.owner.searchView.getContext(), null);
        } else {
            hl = (SearchListItem) convertView;
        }

        // The data must be a SearchTerm; anything else throws ClassCastException.
        final SearchRequests.SearchTerm term = (SearchRequests.SearchTerm) this.data;

        SearchListItem searchListItem = hl;
        String title = term.text;
        searchListItem.titleView.setText(title);

        hl.setOnClickListener(new SuggestionClickListener(this, term));
        return hl;
    }
}
