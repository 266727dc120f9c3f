package app.di2

/**
 * The module of the feature bindings (hotspot presenter, provider lookup, featured content,
 * co-branding configuration factories take it). Its provider methods were folded into those
 * factories, so it holds no state.
 */
open class FeatureModule
