package app.rx.mappers

import app.db.NewspaperComparators
import app.presenter.contracts.AnalyticsService

/**
 * What the actions on a service's content work with (ProviderFactory makes one a call): the share
 * links' factory, the newspaper comparators and the analytics service they report to.
 */
class ServiceActions(
    @JvmField val serviceFactory: ServiceFactory,
    @JvmField val newspaperComparators: NewspaperComparators,
    @JvmField val analyticsService: AnalyticsService
)
