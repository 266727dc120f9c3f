package app.ui

/** Where a publications list's header is shown (its source, as the header binds it): the home tab or the catalog. */
object ArticleDetailsPresenter {
    const val HOME = "home"
    const val EXPLORE = "explore"
}
