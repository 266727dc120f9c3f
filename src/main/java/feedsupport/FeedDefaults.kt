package feedsupport

import app.feed3.BaseFeed
import app.feed3.EmptyFeed
import com.google.android.gms.internal.ads.kr_2

/** The feed a flow falls back to when none of its screens shows one. */
object FeedDefaults {
    /** An empty feed of the current service: it holds only what is added to it. */
    @JvmStatic
    fun create(): BaseFeed = EmptyFeed(kr_2.a())
}
