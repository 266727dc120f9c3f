package app.reporting

/**
 * The request store's reporter: what it reports goes through Timber to the crash-reporting tree
 * (ReportingHandler), so it holds nothing of its own.
 */
class ReportingLogger
