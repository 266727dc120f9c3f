package com.evsanor.pressreader.android.mylibrary

import app.dialogs.Period2
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Which issue to open or download: the publication (cid) and the issue day, with where to start
 * reading (article, page) and what is known of the publication (service, frequency).
 */
class NewspaperInfo {
    @JvmField var cid: String? = null
    @JvmField var date: Date? = null
    @JvmField var serviceName: String? = null
    @JvmField var frequency: Period2? = null
    @JvmField var newspaperId: String? = null
    @JvmField var path: String? = null
    @JvmField var articleId: String? = null
    @JvmField var pageNumber: Int = 0
    @JvmField var sourceName: String? = null

    /** The issue day; the same value as date. */
    var issueDate: Date?
        get() = date
        set(value) {
            date = value
        }

    companion object {
        /** Info for the issue of publication newspaperId on the day issueKey (yyyyMMdd). */
        @JvmStatic
        fun create(newspaperId: String?, issueKey: String?): NewspaperInfo {
            val info = NewspaperInfo()
            info.newspaperId = newspaperId
            info.cid = newspaperId
            if (issueKey != null) {
                info.date = try {
                    SimpleDateFormat("yyyyMMdd", Locale.US).parse(issueKey)
                } catch (e: ParseException) {
                    null
                }
            }
            return info
        }

        @JvmStatic
        fun fromCidAndDate(cid: String?, date: Date?): NewspaperInfo {
            val info = NewspaperInfo()
            info.cid = cid
            info.date = date
            return info
        }
    }
}
