package app.publications

/**
 * The publications list's names for the list's view model and its state (PublicationsListFragment
 * and its loaders, handlers and mappers name them so): one thing under several names.
 */
typealias ServiceListViewModel = PublicationsHubViewModel2
typealias PublicationsListViewModel = PublicationsHubViewModel2
typealias ServiceList = PublicationsState
typealias HubItemsState = PublicationsState
