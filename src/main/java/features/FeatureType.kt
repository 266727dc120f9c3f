package features

/** The features the remote configuration switches on and off, by screen. */
enum class FeatureType {
    /** Translation in the text view of an issue. */
    TEXT_VIEW
}
