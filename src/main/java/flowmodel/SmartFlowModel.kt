package flowmodel

import app.reading.actions.ReadingSection
import callbacks.ArticleListener
import events.PreviewEventHandler
import model.Article
import sources.SmartFlowDataSource

/**
 * The smart flow of the reader: the articles of the source in page order, the one read now, and
 * who is told when it changes. pdfController gives the page previews, articleSource what the flow
 * was opened from, section the reading section it runs in.
 */
class SmartFlowModel(
    @JvmField val source: SmartFlowDataSource,
    @JvmField val listener: ArticleListener,
    @JvmField val pdfController: PreviewEventHandler?,
    @JvmField val articleSource: Any?,
    @JvmField val section: ReadingSection,
    startArticle: Article?
) {
    @JvmField
    val articles: List<Article> = source.getArticles()

    /** The index of the article read now in [articles]; the start article's, or the first. */
    var position: Int = if (startArticle == null) 0 else articles.indexOf(startArticle).coerceAtLeast(0)
        private set

    fun current(): Article? = articles.getOrNull(position)

    /** Moves to the article at index; an index out of range changes nothing. */
    fun moveTo(index: Int): Article? {
        if (index !in articles.indices) {
            return null
        }
        position = index
        return articles[index]
    }
}
