package app.reading.actions;

import android.graphics.drawable.ColorDrawable;

import app.events.ProfileEvent;
import app.rx.functions.RxPredicate;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

public final class ArticlePredicate implements RxPredicate {
    @Override
    public final boolean test(Object obj) {
        ProfileEvent event = (ProfileEvent) obj;
        // Ensures ArticleDetailsView is initialised.
        ColorDrawable placeholder = ArticleDetailsView.PLACEHOLDER_DRAWABLE;
        // Only profile events whose item is selected pass the filter.
        return event.item.selected;
    }
}
