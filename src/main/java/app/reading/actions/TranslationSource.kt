package app.reading.actions

import translation.Translations

/**
 * A reading screen whose content can be shown translated: the translation dialog asks it for the
 * language shown now and hands it the language the reader picks.
 */
interface TranslationSource {

    /** ISO code of the language the content is shown in now. */
    val translatedLanguageIso: String?

    fun onLanguageSelected(translation: Translations.Translation)
}
