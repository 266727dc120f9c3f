/*
 * Maps a SubscriptionStatus to its isExpired field, as a ValueMapper step.
 */
package app.api;

import app.dialogs.SubscriptionStatus;
import app.functions.ValueMapper;

public final class ValueExtractor implements ValueMapper {
    @Override
    public final Object apply(Object obj) {
        return ((SubscriptionStatus) obj).isExpired;
    }
}
