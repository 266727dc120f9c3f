package app.di

/** A feature's graph over the app's core graph (AppComponentFactory builds the hub and browse one). */
interface FeatureComponent
