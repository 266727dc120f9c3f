/*
 * Two-argument Kotlin callback that ignores both values and returns null.
 */
package app.reading.actions;

import android.graphics.drawable.ColorDrawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import kotlin.jvm.functions.Function2;

public final class NoOpIntPairCallback implements Function2 {

    @Override
    public final Object invoke(Object o, Object o1) {
        // Both arguments must be Integer or null; any other type throws ClassCastException before
        // anything else runs.
        Integer first = (Integer) o;
        Integer second = (Integer) o1;
        // Ensures ArticleDetailsView is initialised.
        ColorDrawable placeholder = ArticleDetailsView.PLACEHOLDER_DRAWABLE;
        return null;
    }
}
