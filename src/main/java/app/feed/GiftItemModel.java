package app.feed;

import app.model.GiftInfo;
import feed.FeedItemModel;

/** A feed row for an issue gift (view type 7, which FeedViewHolderFactory makes a GiftViewHolder for). */
public final class GiftItemModel implements FeedItemModel {
    public final GiftInfo gift;

    public GiftItemModel(GiftInfo gift) {
        this.gift = gift;
    }

    @Override
    public String getKey() {
        return gift.id;
    }

    @Override
    public long getItemId() {
        return gift.id == null ? 0 : gift.id.hashCode();
    }

    @Override
    public int getType() {
        return 7;
    }
}
