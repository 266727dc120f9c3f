package feed

import model.Article

/**
 * The "more from this section" row after an article of a feed (SpannableTitleViewHolder, view
 * type 11): it names the article's section, and a tap opens that section.
 */
class ArticleModel(@JvmField val article: Article) : FeedItemModel {

    override fun getKey(): String? = article.key

    override fun getItemId(): Long = (key?.hashCode() ?: 0).toLong()

    override fun getType(): Int = 11
}
