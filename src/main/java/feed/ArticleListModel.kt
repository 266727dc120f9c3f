package feed

import model.Article

/**
 * A feed row that shows several articles together (a composite block of a home feed or text
 * view): the articles in their slot order, each with the display flags of its slot. The row's
 * view type picks the layout that has that many slots.
 */
class ArticleListModel(
    @JvmField val articles: List<Entry>,
    @JvmField val viewType: Int
) : FeedItemModel {

    /** One slot: the article and the flags it is shown with (image, summary...). */
    class Entry(@JvmField val article: Article, @JvmField val flags: Int)

    /** The row is keyed by its first article. */
    override fun getKey(): String? = articles.firstOrNull()?.article?.getKey()

    override fun getItemId(): Long = getKey()?.hashCode()?.toLong() ?: hashCode().toLong()

    override fun getType(): Int = viewType
}
