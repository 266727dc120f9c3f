package app.publications.ui2

/** The search screen's suggestions listener under the name SearchFragmentBinder gives it. */
typealias ArticleDetailsPresenter = SearchSuggestionListener
