package dialogs

/** The article screens' name for the reading flow's translation dialog. */
typealias TranslationInfoDialog = translation.TranslationDialog
