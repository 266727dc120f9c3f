package app.media

/** What the media analytics events (firstStart, complete) are about. */
object MediaEvents {
    enum class MediaType {
        audio,
        video,
        imageGallery
    }
}
