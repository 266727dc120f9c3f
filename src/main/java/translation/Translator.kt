package translation

/** Names in the translation of articles: the language asked for, and the reader's choice in the translate menu. */
object Translator {
    /** A language articles are translated into, by its ISO code. */
    class Language(@JvmField val code: String)

    /** A choice of the translate menu: a language, or none for the article's own text. */
    class Option(@JvmField val language: Language?)
}
