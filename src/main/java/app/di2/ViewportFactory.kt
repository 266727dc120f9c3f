/*
 * Builds the article preview layout manager for the screen size measured on the container's
 * application context, with the injected context's status bar height taken off the height.
 */
package app.di2

import android.content.Context
import display.DisplayUtils
import preview.ArticlePreviewLayoutManager
import com.google.android.gms.internal.ads.qt2

class ViewportFactory (val module : qt2, contextSource: dagger.internal.Factory<Context> ): dagger.internal.Factory<ArticlePreviewLayoutManager> {
    val contextSource: javax.inject.Provider<Context> = contextSource
    override fun get(): ArticlePreviewLayoutManager {
        val context = contextSource.get()
        // AppContainer.getInstance() throws if the container has not been created yet.
        val instance = AppContainer.getInstance()!!.appContext
        val size = DisplayUtils.screenSize(
            instance)
        size.y -= DisplayUtils.statusBarHeight(context)
        return ArticlePreviewLayoutManager(context, size.x, size.y)
    }
}
