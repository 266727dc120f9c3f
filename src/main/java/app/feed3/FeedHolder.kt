package app.feed3

import com.google.android.gms.internal.ads.kr_2
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import app.provider.AppConfiguration
import app.di2.AppContainer
import app.profile.UserProfile

class FeedHolder {

    companion object {
        /**
         * create() assigns current itself and also returns it, so this initializer stores the same
         * feed twice.
         */
        var current = Creator.create()

        /** The feed in use (callers' function form of current). */
        @JvmStatic
        fun current(): BaseFeed = current
    }

    object Creator {
        private var created = false

        // Picks the feed that matches the configured display mode and content.
        fun create(): BaseFeed {
            // The branches below are checked in order: display mode None wins, then a collection
            // id, then a feed id, and the home feed is the fallback.
            val service = kr_2.a()
            val container = AppContainer.getInstance()
            val appConfig = container.appConfiguration
            val context = container.context

            val articleListener2 = ArticleListener2(context)
            val feedSettings = appConfig.feedSettings
            if (feedSettings.displayMode == AppConfiguration.DisplayMode.None) {
                // If the service is null, the previous feed is kept rather than replaced; on the
                // first creation there is none yet, so an empty feed is used.
                current = service?.let { EmptyFeed(it) } ?: if (created) current else EmptyFeed(null)
            } else if (feedSettings.collectionId.isNotEmpty()) {
                current = KeyedFeed(
                    ArticleLoader(
                        service,
                        appConfig.feedSettings.feedId,
                        Collection().apply {
                            id = feedSettings.collectionId
                            name = feedSettings.collectionName
                        }
                    ),
                    "collectionz_${appConfig.feedSettings.collectionId}"
                )
            } else if (feedSettings.feedId.isNotEmpty()) {
                current = ProfileFeed(
                    service,
                    UserProfile(appConfig.feedSettings.feedId, null)
                )
            } else {
                current = KeyedFeed(
                    HomeFeed(service),
                    "homefeed_${service?.id}"
                )
            }

            // Every call adds a new listener, including when the previous feed was kept.
            current.listeners.add(articleListener2)
            created = true
            return current
        }
    }
}
