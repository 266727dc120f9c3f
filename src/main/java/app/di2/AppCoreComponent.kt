package app.di2

/** The core graph as AppComponentFactory.Builder.setCoreComponent takes it (the app graph). */
interface AppCoreComponent : ArticleViewComponent
