package app.di2

/**
 * The app graph's configuration module: ProviderManagerFactory takes it. Its provider methods were
 * folded into that factory, so it holds no state; AppComponent.Builder makes one when none is set.
 */
class AppConfigModule
