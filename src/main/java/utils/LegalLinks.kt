package utils

import android.content.Context
import links.KymWebLinkExtender

class LegalLinks : KymWebLinkExtender() {
    companion object {
        const val FAIR_USAGE = "pressreader://fair-usage"
        const val PRIVACY = "pressreader://privacy"
        const val COOKIE_POLICY = "pressreader://cookie-policy"
        const val TERMS_OF_USE = "pressreader://terms-of-use"
        const val defaultFlags = 0

        /** The movement method of a legal text: its links open the configured legal pages. */
        @JvmStatic
        fun linkMovementMethod(context: Context?): KymWebLinkExtender =
            LegalLinksExtenderFactory.getExtender(requireNotNull(context))
    }
}

object LegalLinksExtenderFactory {
    /**
     * Each call creates a new extender and handler bound to the given context. A null context
     * reaching linkMovementMethod fails first in requireNotNull.
     */
    fun getExtender(context: Context): KymWebLinkExtender {
        val urlHandler = UrlHandler(context)
        return KymWebLinkExtender().apply { listener = urlHandler }
    }
}
