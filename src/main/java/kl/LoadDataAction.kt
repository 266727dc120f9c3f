package kl

/**
 * The data-provider screen's request for its data provider: DataProviderViewModel.handleAction
 * creates the provider on the first request and sends it back on every one.
 */
object LoadDataAction
