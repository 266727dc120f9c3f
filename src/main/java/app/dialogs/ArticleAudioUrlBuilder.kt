/*
 * Works out the language suffix for an article's audio file by comparing the requested language
 * with the original one, then hands the base URL, article id, suffix and ".mp3" to
 * UrlBuilder.build.
 */
package app.dialogs

import je.UrlBuilder
import java.util.Locale

object ArticleAudioUrlBuilder {
    @JvmStatic
    fun buildAudioUrl(baseAudioUrl: String, articleId: String, languageISO: String, original: String): String {
        // The languages are compared ignoring case. For example, "fr" against original "en" on a
        // device whose country is CA gives "_fr-CA" when a locale printing as "fr_CA" is
        // available, and "_fr_fr" when it is not; "fr" against "FR" gives "_fr".
        return if (!languageISO.equals(original, true)) {
            val defaultCountry = Locale.getDefault().country
            // Use the device country only when a matching locale is available
            "${
                Locale.getAvailableLocales().firstOrNull {
                    it.toString() == "${languageISO}_$defaultCountry"
                }?.let {
                    "_$languageISO-$defaultCountry"
                } ?: "_${languageISO}_$languageISO"
            }"
        } else {
            "_$languageISO"
        }.let { langCodeSuffix ->
            UrlBuilder
                .build(
                    baseAudioUrl,
                    articleId,
                    langCodeSuffix,
                    ".mp3"
                )
        }
    }
}
