/*
 * Builds the article preview layout manager for the screen's size minus the status bar height.
 */
package app.di2

import android.content.Context
import display.DisplayUtils
import preview.ArticlePreviewLayoutManager
import com.google.android.gms.internal.ads.qt2

class ScreenLayoutFactory (val module : qt2, contextSource: dagger.internal.Factory<Context> ): dagger.internal.Factory<ArticlePreviewLayoutManager> {
    val contextSource: javax.inject.Provider<Context> = contextSource
    override fun get(): ArticlePreviewLayoutManager {
        val context = contextSource.get()
        val instance = AppContainer.getInstance()!!.appContext
        // The screen size is measured on the container's application context and the status bar
        // height on the injected context. For example, a height of 1920 with a bar of 63 gives
        // 1857.
        val size = DisplayUtils.screenSize(
            instance)
        size.y -= DisplayUtils.statusBarHeight(context)
        return ArticlePreviewLayoutManager(context, size.x, size.y)
    }
}
