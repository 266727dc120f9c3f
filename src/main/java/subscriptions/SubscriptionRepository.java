package subscriptions;

import app.providers.PurchaseSubmitter;

import feed.Feed;

import sources.SearchSource;
import sources.SectionSource;
import sources.TagSource;

/**
 * What the main menu's subscriptions are read from: the purchase submitter (the newspaper store and
 * catalog), the feed and the search, tag and section sources of the accounts graph.
 */
public final class SubscriptionRepository {
    public final PurchaseSubmitter purchaseSubmitter;
    public final Feed feed;
    public final SearchSource searchSource;
    public final TagSource tagSource;
    public final SectionSource sectionSource;

    public SubscriptionRepository(PurchaseSubmitter purchaseSubmitter, Feed feed, SearchSource searchSource,
                                  TagSource tagSource, SectionSource sectionSource) {
        this.purchaseSubmitter = purchaseSubmitter;
        this.feed = feed;
        this.searchSource = searchSource;
        this.tagSource = tagSource;
        this.sectionSource = sectionSource;
    }
}
