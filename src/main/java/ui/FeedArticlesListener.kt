package ui

import app.feed3.BaseFeed
import com.evsanor.pressreader.android.flow.articles.ArticleFlowController

/**
 * The listener an article source (BaseFeed) tells of changes to its articles: it hands them to
 * the article pager's controller as actions.
 */
open class FeedArticlesListener(val viewModel: ArticleFlowController) : BaseFeed.Listener
