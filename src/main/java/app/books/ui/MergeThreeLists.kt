/*
 * Concatenates three lists in order: series first, then authors, then genres.
 */
package app.books.ui

object MergeThreeLists : (List<Any?>, List<Any?>, List<Any?>) -> List<Any?> {
    override fun invoke(fromSeries: List<Any?>, fromAuthors: List<Any?>, byGenres: List<Any?>) =
        fromSeries + fromAuthors + byGenres
}
