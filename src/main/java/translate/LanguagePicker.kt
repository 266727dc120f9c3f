package translate

import translation.Translations

/** The language picker of the translation dialog. */
interface LanguagePicker {

    /** Told the language the reader picked. */
    interface Callback {
        fun onLanguageSelected(lang: Translations.Translation)
    }
}
