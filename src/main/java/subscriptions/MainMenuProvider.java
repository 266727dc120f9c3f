/*
 * Keeps the five providers the accounts graph hands in and, on each get(), asks each one for a
 * value and passes them to SubscriptionRepository in its constructor's order: purchase submitter,
 * feed, then the search, tag and section sources.
 */
package subscriptions;

import app.providers.PurchaseSubmitter;

import dagger.internal.Factory;

import feed.Feed;

import javax.inject.Provider;

import sources.SearchSource;
import sources.SectionSource;
import sources.TagSource;

/** A new subscription repository on each get(), its parts read from the accounts graph's providers then. */
public final class MainMenuProvider implements Factory<SubscriptionRepository> {
    public final Provider<PurchaseSubmitter> purchaseSubmitterProvider;
    public final Provider<Feed> feedProvider;
    public final Provider<SearchSource> searchProvider;
    public final Provider<TagSource> tagProvider;
    public final Provider<SectionSource> sectionProvider;

    public MainMenuProvider(Provider<PurchaseSubmitter> purchaseSubmitterProvider, Provider<Feed> feedProvider,
                            Provider<SearchSource> searchProvider, Provider<TagSource> tagProvider,
                            Provider<SectionSource> sectionProvider) {
        this.purchaseSubmitterProvider = purchaseSubmitterProvider;
        this.feedProvider = feedProvider;
        this.searchProvider = searchProvider;
        this.tagProvider = tagProvider;
        this.sectionProvider = sectionProvider;
    }

    @Override
    public SubscriptionRepository get() {
        // This class caches nothing, so whether two repositories share a part depends only on what
        // each provider returns.
        return new SubscriptionRepository(purchaseSubmitterProvider.get(), feedProvider.get(), searchProvider.get(),
                tagProvider.get(), sectionProvider.get());
    }
}
