package app.di2

/**
 * The billing module of the feature graph: AppGraph keeps it and BillingClientFactory takes it. Its
 * provider methods were folded into the factories, so it holds no state; AppGraph makes one when none
 * is set.
 */
open class BillingModule
