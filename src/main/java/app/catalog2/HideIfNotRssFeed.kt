/*
 * Hide rule that ParallaxViewHolder.configureHideRule installs on article flow holders. When the
 * configuration's features flag is enabled and the display mode is anything other than the
 * publications RSS feed, it hides the holder's feed label.
 */
package app.catalog2

import android.view.View
import app.di2.AppContainer
import app.provider.AppConfiguration

object HideIfNotRssFeed : (ArticleFlowViewHolder) -> Unit {

    override fun invoke(holder: ArticleFlowViewHolder) {
        val configuration = AppContainer.getInstance().appConfiguration
        if (configuration.features.isEnabled && configuration.displayMode.type != AppConfiguration.DisplayMode.PublicationsRSSFeed) {
            val feedView = holder.feedLabelView
            feedView?.visibility = View.GONE
        }
    }
}
