package app.feed3

import android.content.Context
import com.bumptech.glide.Glide
import com.google.android.gms.internal.ads.fq3
import model.Article

/**
 * A feed's article listener that warms the image cache: each loaded article's picture, once it has
 * one, is fetched ahead so its card shows it without waiting (as the thumbnail tasks do for the
 * pictures they resolve).
 */
class ArticleListener2(private val context: Context) : ArticleListener {
    override fun onArticle(article: Article) {
        val picture = article.thumbnail ?: return
        Glide.with(context.applicationContext).load(fq3.c(picture)).preload()
    }
}
