package app.di2

/**
 * A module of the app graph (AppComponentFactory): the page service, Braze, hotspot presenter, provider lookup and featured content factories take it. Its provider methods were folded into
 * those factories, so it holds no state; AppComponentFactory.Builder makes one when none is set.
 */
class CacheModule : FeatureModule()
