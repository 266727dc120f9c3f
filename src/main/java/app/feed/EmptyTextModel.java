package app.feed;

import feed.FeedItemModel;

/**
 * A blank text row (view type Integer.MAX_VALUE - 1, EmptyTextViewHolder): it shows no text.
 */
public final class EmptyTextModel implements FeedItemModel {

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public long getItemId() {
        return hashCode();
    }

    @Override
    public int getType() {
        return Integer.MAX_VALUE - 1;
    }
}
