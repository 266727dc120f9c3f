package origin

/** Where an opened article comes from, as its reader is told (the search's results give none). */
object ArticleOrigin {
    enum class Source {
        Search,
        Feed
    }
}
