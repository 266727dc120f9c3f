package aq

/**
 * Loads web content into the article tool and bookmark views; the app graph keeps one.
 */
class WebViewLoader
