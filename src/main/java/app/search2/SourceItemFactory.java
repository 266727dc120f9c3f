package app.search2;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.CatalogIssue;
import com.evsanor.pressreader.android.search.SearchListItem;

import java.text.SimpleDateFormat;

/**
 * Row of a publication found by the search: its title and, when known, the date of its latest
 * issue. data must be a CatalogIssue and a recycled view a SearchListItem, or the casts throw.
 */
public final class SourceItemFactory extends SearchResultsAdapter.ListItem {

    public final SearchResultsAdapter owner;
    public final SimpleDateFormat dateFormat;

    public SourceItemFactory(SearchResultsAdapter owner, Object item, SearchResultsAdapter.ItemType viewType,
                             SimpleDateFormat dateFormat) {
        super(item, viewType);
        this.owner = owner;
        this.dateFormat = dateFormat;
    }

    @Override
    public View bindView(View convertView) {
        SearchListItem row = convertView == null
                ? new SearchListItem(this.owner.searchView.getContext(), null)
                : (SearchListItem) convertView;
        final CatalogIssue issue = (CatalogIssue) this.data;
        String title = issue.getTitle();
        if (issue.issueDate != null) {
            title = title + " - " + dateFormat.format(issue.issueDate);
        }
        row.titleView.setText(title);
        // A fresh listener on each bind keeps a recycled row tied to the current publication.
        row.setOnClickListener(new CatalogItemClickListener(this, issue));
        return row;
    }
}
