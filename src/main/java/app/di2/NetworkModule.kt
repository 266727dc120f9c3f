package app.di2

/**
 * The app graph's network module, kept by AppComponentImpl. Its provider methods were folded into
 * the factories, so it holds no state; AppComponent.Builder makes one when none is set.
 */
class NetworkModule
