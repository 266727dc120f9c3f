/*
 * Holds an ArticleDetailsView, its ParallaxScrollView and a tap handler for scroll callbacks, but
 * declares no methods of its own.
 */
package app.reading.actions;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.view.ParallaxScrollView;

import gestures.TapListener;

public final class ParallaxScrollListener implements ParallaxScrollView.OnScrollListener {
    public final TapListener tapListener;
    public final ArticleDetailsView view;
    public final ParallaxScrollView scrollView;

    public ParallaxScrollListener(ArticleDetailsView articleDetailsView, ParallaxScrollView parallaxScrollView, ArticleDetailsView.TapHandler tapHandler) {
        view = articleDetailsView;
        scrollView = parallaxScrollView;
        // The tap handler is stored under its TapListener type.
        tapListener = tapHandler;
    }
}
