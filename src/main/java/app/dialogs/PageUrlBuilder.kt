/*
 * Builds page URLs by appending query parameters from a Parameters value to a template. It can do
 * this directly, through a UrlProvider, or split into base and query parts. Null fields are left
 * out, so one template yields different queries depending on which fields are set.
 */
package app.dialogs

import android.net.Uri
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Builds a URL from a template url string and parameters.
 */
class PageUrlBuilder {

    /**
     * Locale.US keeps the eight date digits in ASCII whatever the device locale.
     */
    val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)

    fun buildUrl(template: String?, parameters: Parameters): String {
        // A null or empty template gives an empty string. Example: cid "a1", version 2,
        // expungeVersion "0" and page 3 give the query cid=a1&v=2&page=3, in the order the appends
        // run.
        return if (template.isNullOrEmpty()) { "" } else {
            with(parameters) {
                Uri.parse(template).buildUpon().apply {
                    cid?.let { appendQueryParameter("cid", it) }
                    version?.let { appendQueryParameter("v", it.toString()) }
                    expungeVersion?.let {
                        if (it != "0") {
                            appendQueryParameter("ver", it)
                        }
                    }
                    when {
                        // A Date wins over dateAsString, and an empty dateAsString adds no date.
                        date != null -> appendQueryParameter("date", dateFormat.format(date!!))
                        !dateAsString.isNullOrEmpty() -> appendQueryParameter("date", dateAsString!!)
                    }
                    page?.let { appendQueryParameter("page", it.toString()) }
                    width?.let { appendQueryParameter("width", it.toString()) }
                    height?.let { appendQueryParameter("height", it.toString()) }
                    ticket?.let { appendQueryParameter("ticket", it) }
                }.build().toString()
            }
        }
    }

    fun buildUrlFromProvider(urlProvider: UrlProvider): String {

        var url = urlProvider.getUrl()
        // Returning early skips getParameters when there is no URL.
        if (url.isNullOrEmpty()) {
            return ""
        }

        return buildUrl(url, urlProvider.getParameters())
    }

    fun buildUrlParts(template: String?, parameters: Parameters): Pair<String, String>? {
        if (template.isNullOrEmpty()) {
            return null
        }
        // Example: "base?cid=a1" becomes ("base", "?cid=a1"). With no query, the second part is
        // empty.
        val urlParts = buildUrl(template, parameters).split('?')
        return if (urlParts.size > 1) {
            Pair(urlParts[0], "?" + urlParts[1])
        } else Pair(urlParts[0], "")
    }

    data class Parameters(
        val cid: String? = null,
        val page: Int? = null,
        val date: Date? = null,
        val dateAsString: String? = null,
        val version: Int? = null,
        val expungeVersion: String? = null,
        val width: Int? = null,
        val height: Int? = null,
        val ticket: String? = null
    )

    interface UrlProvider {
        fun getUrl(): String?

        fun getParameters(): Parameters
    }
}
