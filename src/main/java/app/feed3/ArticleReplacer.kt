package app.feed3

import java.util.function.UnaryOperator
import model.Article

/** Puts article in place of the loaded article with the same id; other articles stay. */
class ArticleReplacer(private val article: Article) : UnaryOperator<Article> {
    override fun apply(t: Article): Article = if (t.articleId() == article.articleId()) article else t
}
