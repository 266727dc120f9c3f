package app.rx.mappers

import app.db.NewspaperComparators
import app.network.ServiceProvider
import app.presenter.contracts.AnalyticsService

/**
 * Tracks the content the reader opens: with the server's service provider, the newspaper
 * comparators and the analytics service it reports to. The app graph keeps one
 * (AppContainer.contentTracker).
 */
class ContentTracker(
    @JvmField val serviceProvider: ServiceProvider,
    @JvmField val newspaperComparators: NewspaperComparators,
    @JvmField val analyticsService: AnalyticsService
)
