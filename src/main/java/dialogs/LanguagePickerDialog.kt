package dialogs

import translation.Translations

/** The language list of an article's translation dialog (translation.TranslationDialog). */
interface LanguagePickerDialog {

    /** Told the language picked (null: the article's own language). */
    interface OnLanguageSelectedListener {
        fun onLanguageSelected(selected: Translations.Translation?)
    }
}
