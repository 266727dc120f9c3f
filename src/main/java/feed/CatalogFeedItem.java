package feed;

import com.evsanor.pressreader.android.core.catalog.CatalogIssue;

import java.util.ArrayList;

/**
 * A catalog card of a feed: an issue and the stories shown over its cover (view type 0, the
 * CatalogViewHolder's).
 */
public class CatalogFeedItem implements FeedItemModel {
    public final CatalogIssue issue;
    public final ArrayList stories;

    public CatalogFeedItem(CatalogIssue issue, ArrayList stories) {
        this.issue = issue;
        this.stories = stories;
    }

    @Override
    public String getKey() {
        return issue == null ? null : issue.cid;
    }

    @Override
    public long getItemId() {
        String key = getKey();
        return key == null ? 0L : key.hashCode();
    }

    @Override
    public int getType() {
        return 0;
    }
}
