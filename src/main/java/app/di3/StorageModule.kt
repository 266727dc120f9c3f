package app.di3

/**
 * The app graph's storage module: StorageServiceFactory takes it. Its provider methods were folded
 * into that factory, so it holds no state; AppComponent.Builder makes one when none is set.
 */
class StorageModule
