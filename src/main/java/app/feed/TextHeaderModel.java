package app.feed;

import feed.FeedItemModel;

/**
 * A feed row the list has no card for, shown as its title alone (view type Integer.MAX_VALUE,
 * TextHeaderViewHolder).
 */
public final class TextHeaderModel implements FeedItemModel {
    public final String title;

    public TextHeaderModel(String title) {
        this.title = title;
    }

    @Override
    public String getKey() {
        return title;
    }

    @Override
    public long getItemId() {
        return title == null ? 0 : title.hashCode();
    }

    @Override
    public int getType() {
        return Integer.MAX_VALUE;
    }
}
