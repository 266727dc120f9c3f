package app.rx.mappers

import tracking.PressReaderTracker

/**
 * The app's own share links (Store.PressReader) for the sharing use cases' no-arg default: the
 * same links as the app graph's PressReaderTracker.
 */
class DefaultServiceFactory : ServiceFactory by PressReaderTracker()
