package app.articles

/** Where the articles the radio reads come from: an issue or a feed. */
enum class ArticleType {
    ISSUE,
    FEED
}
