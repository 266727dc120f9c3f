package analytics

/** Why an app dialog was shown, as its tracking names it. */
object DialogTracking {
    enum class Reason {
        /** The article asked for is kept downloaded in another language than the one picked. */
        DOWNLOADED_ARTICLE
    }
}
