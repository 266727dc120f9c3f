package app.downloadprompt

/** The badge a publication's cell shows over its cover. */
object ThumbnailBadge {
    enum class BadgeState {
        None, Free, SampleIssue, SampleBook, Sponsored, New
    }
}
