package translation

/** The languages articles can be shown in. */
object TranslationLanguages {

    /** A language: its ISO code, its name to show and, where known, its own name for itself. */
    data class LanguageInfo(
        @JvmField val iso: String?,
        @JvmField val name: String?,
        @JvmField val nativeName: String?
    )
}
