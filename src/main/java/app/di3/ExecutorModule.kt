package app.di3

/**
 * The app graph's module of the Gson, search filters and payment helper bindings (GsonMapFactory,
 * SearchFiltersFactory, PaymentHelperFactory take it). Their provider methods were folded into the
 * factories, so it holds no state; AppComponent.Builder makes one when none is set.
 */
class ExecutorModule
