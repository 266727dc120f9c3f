package app

import app.di2.ArticleViewComponent

/** The main screen's component: the app graph in the role of the screens' injector (ComponentHolder keeps it). */
object MainComponent {
    interface MainComponentImpl : ArticleViewComponent
}
