/*
 * Handles link clicks: the four legal placeholder links become configured addresses, and every
 * link, mapped or not, goes to the notifications repository to open.
 */
package utils

import android.content.Context
import app.di2.AppContainer
import links.KymWebLinkExtender

class UrlHandler(private val context: Context) : KymWebLinkExtender.LinkListener {
	override fun onLinkClick(url: String) {
		var mUrl = url
		val config = AppContainer.instance.appConfiguration
		// Any other URL is passed through unchanged.
		when (mUrl) {
			LegalLinks.FAIR_USAGE -> mUrl = config.legalLinks.fairUsage
			LegalLinks.PRIVACY -> mUrl = config.legalLinks.privacy
			LegalLinks.COOKIE_POLICY -> mUrl = config.legalLinks.cookiePolicy
			LegalLinks.TERMS_OF_USE -> mUrl = config.legalLinks.termsOfUse
		}
		AppContainer.instance.notificationsRepository.openUrl(context, mUrl)
	}
}
