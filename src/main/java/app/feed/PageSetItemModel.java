package app.feed;

import feed.FeedItemModel;

import pages.PageSet;

/** A feed row of a saved page set (view type 0 of the page set row). */
public class PageSetItemModel implements FeedItemModel {
    public final PageSet pageSet;

    public PageSetItemModel(PageSet pageSet) {
        this.pageSet = pageSet;
    }

    @Override
    public String getKey() {
        return pageSet.pageSetId;
    }

    @Override
    public long getItemId() {
        return pageSet.pageSetId.hashCode();
    }

    @Override
    public int getType() {
        return 0;
    }
}
