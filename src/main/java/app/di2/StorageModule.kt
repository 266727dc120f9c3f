package app.di2

/**
 * A module of the app graph (AppComponentFactory): the billing client factory takes it. Its provider methods were folded into
 * those factories, so it holds no state; AppComponentFactory.Builder makes one when none is set.
 */
class StorageModule : BillingModule()
