package app.reading.actions;

import events.CommentsSettingsEvent;

public final class ArticleVisibilityPredicate implements ev.j_2 {
    @Override
    public final boolean test(Object obj) {
        // Passes only events whose comment settings are enabled.
        return ((CommentsSettingsEvent) obj).settings.enabled;
    }
}
