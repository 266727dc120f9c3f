package articleactions

/**
 * The listener handed to feed rows: passes each of their calls on to the given listener.
 */
open class ArticleListenerDelegate(private val listener: ArticleListener) : listeners.ArticleListener by listener
