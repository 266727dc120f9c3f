package router

/**
 * Run when the reader takes the primary choice of the downloaded-article dialog (it reopens the
 * article in the language just picked); FlowRouterFragment.showDownloadedArticle hands it to the
 * dialog's callback, and LanguageRetryRunnable is one.
 */
typealias DownloadCallback = Runnable
