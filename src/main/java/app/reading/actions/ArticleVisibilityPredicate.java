/*
 * Lets a CommentsSettingsEvent pass only when its settings report comments as enabled.
 */
package app.reading.actions;

import events.CommentsSettingsEvent;

public final class ArticleVisibilityPredicate implements io.reactivex.functions.Predicate {
    @Override
    public final boolean test(Object obj) {
        return ((CommentsSettingsEvent) obj).settings.enabled;
    }
}
