package events

import model.Article

/**
 * Posted on the app's event bus when an article's state changed (its access was granted or
 * refused): the lists showing it rebind its row; a null article refreshes all their articles.
 */
class ArticleUpdatedEvent(val article: Article?)
