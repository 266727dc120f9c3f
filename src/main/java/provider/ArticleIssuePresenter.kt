package provider

import app.articles.ArticlePagerPresenter
import model.Article
import model.DocumentPage

/** The articles of an issue as the radio reads them, with the pages they sit on. */
class ArticleIssuePresenter(articles: List<Article>, private val issuePages: List<DocumentPage>) :
    ArticlePagerPresenter(articles) {

    override fun pages(): List<DocumentPage> = issuePages

    /** The page of the article read now, among pages(). */
    override fun currentIndex(): Int {
        val page = articles.getOrNull(index)?.article?.page ?: return 0
        return issuePages.indexOfFirst { it.pageNumber == page.pageNumber }.coerceAtLeast(0)
    }
}
