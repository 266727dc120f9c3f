package document

import model.Article

/** A page link to an article of the issue. */
class ArticleLink(private val article: Article) {
    fun getArticle(): Article = article

    override fun toString(): String = "ArticleLink(${article})"
}
