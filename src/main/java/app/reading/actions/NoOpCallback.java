/*
 * Zero-argument Kotlin callback that performs no action and returns null.
 */
package app.reading.actions;

import android.graphics.drawable.ColorDrawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import kotlin.jvm.functions.Function0;

public final class NoOpCallback implements Function0 {

    @Override
    public final Object invoke() {
        // Ensures ArticleDetailsView is initialised.
        ColorDrawable placeholder = ArticleDetailsView.PLACEHOLDER_DRAWABLE;
        // Callers get null on every call and must not expect a non-null result.
        return null;
    }
}
