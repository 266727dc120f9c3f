package app.feed3

import feed.ArticleFlowData
import feed.FeedItemModel
import java.util.function.UnaryOperator
import model.Article

/**
 * Points the article row showing the article with the same id at article, keeping the row's place
 * and layout state; other items stay.
 */
class FeedItemReplacer(private val article: Article) : UnaryOperator<FeedItemModel> {
    override fun apply(t: FeedItemModel): FeedItemModel {
        if (t is ArticleFlowData && t.article?.articleId() == article.articleId()) {
            t.article = article
        }
        return t
    }
}
