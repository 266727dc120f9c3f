package model

/** Where the radio's articles come from: an issue, the home feed, or one article alone. */
enum class RadioSource {
    ISSUE,
    HOME_FEED,
    SINGLE_ARTICLE
}
