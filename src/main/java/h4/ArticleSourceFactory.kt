package h4

import app.feed3.ArticleSource
import com.google.android.gms.internal.ads.kr_2

/** Makes the feed of the saved articles for the current service. */
object ArticleSourceFactory {
    @JvmStatic
    fun create(): ArticleSource = ArticleSource(kr_2.a())
}
