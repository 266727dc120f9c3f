package com.evsanor.pressreader.android.core.net

import java.util.Locale

/** Helpers for the requests the app sends. */
object NetUtils {
    /**
     * The Accept-Language value for a locale: its language tag (e.g. "en-US", or "fr" without a
     * country), so the server answers in the user's language.
     */
    @JvmStatic
    fun getAcceptLanguage(locale: Locale): String = locale.toLanguageTag()
}
