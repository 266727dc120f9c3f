/*
 * Maps a SubscriptionStatus to whether it holds an entitlement for the page-set id fixed at
 * construction, for use as a ValueMapper step.
 */
package app.api;

import app.dialogs.SubscriptionStatus;
import app.functions.ValueMapper;

public final class CollectionFetcher implements ValueMapper {
    public final String pageSetId;

    public CollectionFetcher(String pageSetId) {
        this.pageSetId = pageSetId;
    }

    @Override
    public final Object apply(Object obj) {
        return ((SubscriptionStatus) obj).hasEntitlement(this.pageSetId);
    }
}
