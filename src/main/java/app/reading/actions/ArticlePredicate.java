/*
 * Rx filter over ProfileEvent values that lets an event through only when its item is selected.
 */
package app.reading.actions;

import android.graphics.drawable.ColorDrawable;

import app.events.ProfileEvent;
import io.reactivex.functions.Predicate;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

public final class ArticlePredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        // Any other value type fails this cast with a ClassCastException, so the stream must carry
        // only ProfileEvent values.
        ProfileEvent event = (ProfileEvent) obj;
        // Ensures ArticleDetailsView is initialised.
        ColorDrawable placeholder = ArticleDetailsView.PLACEHOLDER_DRAWABLE;
        return event.item.isSelected();
    }
}
