package app.publications

/**
 * The publication's view model under the name its filter and title lambdas give it
 * (FilterApplyAction, CatalogTitleLoader): the same isActive, newspapersState and title.
 */
typealias CatalogViewModel = PublicationViewModel
