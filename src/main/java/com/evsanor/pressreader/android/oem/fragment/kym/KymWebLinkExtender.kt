package com.evsanor.pressreader.android.oem.fragment.kym

import android.content.Context
import android.net.Uri
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import app.ui.PageType
import com.evsanor.pressreader.android.core.ServiceManager
import com.hola.ipad.stdviewer.R
import jm.AppToken
import utils.RichMediaLinkExtender
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Builds the links of the KyM web pages (set as the container's link extender when the KyM section
 * is configured): a page of the content server under "kym/<page>", told the reader (service, user)
 * and, for an issue, its publication and date. Rich-media links of issues get the same reader
 * parameters. The KyM path is not known from the app: "kym/" is this build's choice.
 */
class KymWebLinkExtender(
    private val context: Context,
    private val kymService: AppToken,
    private val serviceManager: ServiceManager
) : RichMediaLinkExtender {

    override fun extendRichMediaLink(url: String, cid: String, issueDate: Date): String {
        val builder = Uri.parse(url).buildUpon()
        builder.appendQueryParameter("cid", cid)
        builder.appendQueryParameter("date", SimpleDateFormat("yyyyMMdd", Locale.US).format(issueDate))
        kymService.queryParameters().forEach { (key, value) -> builder.appendQueryParameter(key, value) }
        return builder.build().toString()
    }

    /** The url of a KyM page; the page views (PAGE_0, PAGE_N1) also pass the width they show it at. */
    @JvmOverloads
    fun webContentUrl(pageName: PageType, newspaper: CatalogIssue?, width: Int = 0): String {
        val base = serviceManager.getCurrentService()?.baseUrl ?: context.getString(R.string.server_path)
        val builder = Uri.parse(base).buildUpon().appendEncodedPath("kym/" + pageName.value)
        newspaper?.cid?.let { builder.appendQueryParameter("cid", it) }
        newspaper?.issueDate?.let {
            builder.appendQueryParameter("date", SimpleDateFormat("yyyyMMdd", Locale.US).format(it))
        }
        if (width > 0) builder.appendQueryParameter("width", width.toString())
        kymService.queryParameters().forEach { (key, value) -> builder.appendQueryParameter(key, value) }
        return builder.build().toString()
    }
}
