package model

import app.library.MyLibraryItem
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The issue an item belongs to, as shared, tracked and opened: built from an issue id, whose first
 * four characters are the publication cid and the next eight the issue date as yyyyMMdd (the
 * issue key), e.g. "a1b22024011500000001" is cid "a1b2" of 15 January 2024.
 */
open class ShareTarget() {
    @JvmField var issueId: String? = null
    @JvmField var cid: String? = null
    /** The issue date as yyyyMMdd, as page URLs carry it. */
    var issueKey: String? = null
    @JvmField var issueDate: Date? = null
    @JvmField var articleCount: Int = 0
    @JvmField var title: String? = null
    @JvmField var displayTitle: String? = null
    /** Language of the issue's text, as the reader's text view is told. */
    @JvmField var language: String? = null
    /** The publication's logo images (colour, white) that the share card shows. */
    @JvmField var colorImageUrl: String? = null
    @JvmField var whiteImageUrl: String? = null
    /** The issue's web address, when the server gave one (null: the issue is shared by its id). */
    var url: String? = null
    /** Version of the issue's smart (text) layout. */
    var smartVersion: Int = 0
    /** The library item that holds the issue, when it is in the library. */
    var libraryItem: MyLibraryItem? = null

    /** The name of the service the issue belongs to: its library item's service; null without one. */
    val serviceName: String?
        get() = libraryItem?.serviceName

    constructor(issueId: String?, articleCount: Int, title: String?, displayTitle: String?) : this() {
        this.issueId = issueId
        this.articleCount = articleCount
        this.title = title
        this.displayTitle = displayTitle
        if (issueId != null && issueId.length >= 4) {
            cid = issueId.substring(0, 4)
        }
        if (issueId != null && issueId.length >= 12) {
            issueKey = issueId.substring(4, 12)
        }
        issueDate = parseDate(issueId)
    }

    open fun getCid(): String? = cid

    /** Key of the issue's custom analytics profile: the publication cid, null without one. */
    open fun profileId(): String? = cid

    open fun getDate(): Date? = issueDate

    /** getCid() and getDate() under the names the custom-profile trackers call them by. */
    fun cid(): String? = getCid()

    fun date(): Date? = getDate()

    /** The title shown: the display title when there is one, else the original title. */
    open fun getTitle(): String? = if (!displayTitle.isNullOrEmpty()) displayTitle else title

    /** The line under the title: the issue date, in the default medium format of the locale. */
    open fun getSubtitle(): String? = GetFormattedDate(null, Locale.getDefault())

    /** The issue date in format (the locale's medium date when null); empty without a date. */
    open fun GetFormattedDate(format: String?, locale: Locale?): String? {
        val date = getDate() ?: return ""
        val loc = locale ?: Locale.getDefault()
        val formatter = if (format == null) {
            java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, loc)
        } else {
            SimpleDateFormat(format, loc)
        }
        return formatter.format(date)
    }

    /** The issue date in format and locale, as notifications show it; empty without a date. */
    open fun getIssueDateString(format: String, locale: Locale): String = GetFormattedDate(format, locale) ?: ""

    /** The issue date in pattern and locale; empty without a date. */
    open fun formatDate(pattern: String, locale: Locale): String = GetFormattedDate(pattern, locale) ?: ""

    /** The issue date as analytics name it (yyyyMMdd, as in issue ids); empty without a date. */
    open fun getDateString(): String = GetFormattedDate("yyyyMMdd", Locale.US) ?: ""

    /** The issue's title as analytics name it: lower case, runs of other characters turned into "-". */
    open fun getSlug(): String =
        (getTitle() ?: cid ?: "").lowercase(Locale.US).replace(Regex("[^a-z0-9]+"), "-").trim('-')

    companion object {
        /** The date in characters 4..12 of an issue id (yyyyMMdd), or null when there is none. */
        @JvmStatic
        fun parseDate(issueId: String?): Date? {
            if (issueId == null || issueId.length < 12) return null
            return try {
                val format = SimpleDateFormat("yyyyMMdd", Locale.US)
                format.isLenient = false
                format.parse(issueId.substring(4, 12))
            } catch (e: ParseException) {
                null
            }
        }
    }
}
