package tracking

/** The screen a translation is asked from, as the translation usage tracker tells them apart. */
enum class TranslationScreen {
    TEXT_VIEW,
    ARTICLE_DETAILS
}
