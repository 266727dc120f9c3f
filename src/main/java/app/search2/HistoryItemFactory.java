/*
 * Adapts one HistoryEntry, held as the list item's data, to a search list row. bindView reuses a
 * recycled SearchListItem or creates one, shows the entry text as the title, and attaches a
 * HistoryItemClickListener for that entry.
 */
package app.search2;

import android.view.View;

import com.evsanor.pressreader.android.search.SearchListItem;

public final class HistoryItemFactory extends SearchResultsAdapter.ListItem {

    public final SearchResultsAdapter owner;

    public HistoryItemFactory(SearchResultsAdapter owner, Object item, SearchResultsAdapter.ItemType viewType) {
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

        // The cast assumes this item was built with a HistoryEntry; any other data throws
        // ClassCastException here.
        final HistoryEntry entry = (HistoryEntry) this.data;

        SearchListItem searchListItem = hl;
        String title = entry.text;
        searchListItem.titleView.setText(title);

        hl.setOnClickListener(new HistoryItemClickListener(this, entry));
        return hl;
    }
}
