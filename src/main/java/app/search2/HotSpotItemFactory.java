/*
 * Adapts a HotSpotInfo, held as the list item's data, to a search list row. bindView reuses a
 * recycled SearchListItem or creates one, shows the hot spot's title, and attaches a
 * DispatchClickListener built with code 1, this item and the HotSpotInfo.
 */
package app.search2;

import android.view.View;

import app.catalog2.DispatchClickListener;

import com.evsanor.pressreader.android.core.mirovik.model.HotSpotInfo;
import com.evsanor.pressreader.android.search.SearchListItem;

public final class HotSpotItemFactory extends SearchResultsAdapter.ListItem {

    public final SearchResultsAdapter owner;

    public HotSpotItemFactory(SearchResultsAdapter owner, Object item, SearchResultsAdapter.ItemType viewType) {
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

        // The cast assumes the item was built with a HotSpotInfo; other data throws
        // ClassCastException.
        final HotSpotInfo hotSpotInfo = (HotSpotInfo) this.data;

        SearchListItem searchListItem = hl;
        String title = hotSpotInfo.title;
        searchListItem.titleView.setText(title);

        hl.setOnClickListener(new DispatchClickListener(1, this, hotSpotInfo));
        return hl;
    }
}
