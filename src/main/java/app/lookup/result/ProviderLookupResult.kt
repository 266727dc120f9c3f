package app.lookup.result

/**
 * The content server's provider lookup calls as the app graph hands them out: a Retrofit interface
 * the ServiceProvider makes (ProviderLookupFactory).
 */
interface ProviderLookupResult
