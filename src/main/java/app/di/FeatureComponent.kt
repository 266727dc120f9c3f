package app.di

/**
 * A feature's graph over the app's core graph (AppComponentFactory builds the hub and browse one).
 * Nothing builds that one: AppInitializer builds AppGraph in its place, the fuller form of the same graph
 * (the same providers in the same order, and ten view models more), and no screen asks for its two view models.
 */
interface FeatureComponent
