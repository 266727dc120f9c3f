package com.evsanor.pressreader.android.publications.adapter

/**
 * The search screen's result pages (tabs). Only the kinds are here yet: the search view model
 * tells by them which page the results are shown in (the pager of the search fragment lists
 * them in its order).
 */
class ResultFilter {

    /** The result pages: all results, publications, articles, interests, books. */
    enum class Kind {
        All,
        Publications,
        Articles,
        Interests,
        Books
    }
}
