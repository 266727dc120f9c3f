/*
 * Reports the current translation language ISO code and applies a chosen translation option.
 */
package app.reading.actions;

import translation.Translator;

public interface TranslationHost {

    String getTranslatedLanguageIso();

    void applyTranslation(Translator.Option option);
}
