package app.di2

/**
 * The module of the search view-model bindings (FeaturedSearchFactory, SearchPresenterFactory);
 * ComponentFactory makes one when none is set. Its provider methods were folded into those
 * factories, so it holds no state.
 */
open class HandlerFactory
