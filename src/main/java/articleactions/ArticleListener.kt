package articleactions

/**
 * What a reading screen's article actions report to the screen that holds them: the row-level
 * calls of [listeners.ArticleListener] (open an article, a newspaper, a section, an article's
 * menu...). The flow router's listener (callbacks.ArticleListener) is one.
 */
interface ArticleListener : listeners.ArticleListener
