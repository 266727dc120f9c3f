package com.evsanor.pressreader.android.mylibrary

import android.os.Parcel
import android.os.Parcelable
import app.dialogs.Period2
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Which issue to open or download: the publication (cid) and the issue day, with where to start
 * reading (article, page) and what is known of the publication (service, frequency).
 */
class NewspaperInfo() : Parcelable {
    @JvmField var cid: String? = null
    @JvmField var date: Date? = null
    @JvmField var serviceName: String? = null
    @JvmField var frequency: Period2? = null
    @JvmField var newspaperId: String? = null
    @JvmField var path: String? = null
    @JvmField var articleId: String? = null
    @JvmField var pageNumber: Int = 0
    @JvmField var sourceName: String? = null
    /** The issue's editions, as CatalogIssue.toEditionInfo joins them. */
    @JvmField var editionInfo: String? = null
    /** The title is one of the user's favourites (pinned). */
    @JvmField var isPinned: Boolean = false

    /** The issue's key: its day as yyyyMMdd (the issue id's date part), null without a date. */
    val issueKey: String?
        get() = date?.let { SimpleDateFormat("yyyyMMdd", Locale.US).format(it) }

    /** The id of the issue (its library key), when known. */
    @JvmField var issueId: String? = null

    /** The issue day; the same value as date. */
    var issueDate: Date?
        get() = date
        set(value) {
            date = value
        }

    /** Read back in the order writeToParcel writes; a missing date or frequency travels as -1. */
    constructor(parcel: Parcel) : this() {
        cid = parcel.readString()
        val time = parcel.readLong()
        date = if (time != -1L) Date(time) else null
        serviceName = parcel.readString()
        val period = parcel.readInt()
        frequency = if (period >= 0) Period2.values()[period] else null
        newspaperId = parcel.readString()
        path = parcel.readString()
        articleId = parcel.readString()
        pageNumber = parcel.readInt()
        sourceName = parcel.readString()
        issueId = parcel.readString()
        editionInfo = parcel.readString()
        isPinned = parcel.readInt() != 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cid)
        parcel.writeLong(date?.time ?: -1L)
        parcel.writeString(serviceName)
        parcel.writeInt(frequency?.ordinal ?: -1)
        parcel.writeString(newspaperId)
        parcel.writeString(path)
        parcel.writeString(articleId)
        parcel.writeInt(pageNumber)
        parcel.writeString(sourceName)
        parcel.writeString(issueId)
        parcel.writeString(editionInfo)
        parcel.writeInt(if (isPinned) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        /** The issue info travels in the payment screen's arguments ("newspaper_info"). */
        @JvmField
        val CREATOR: Parcelable.Creator<NewspaperInfo> = object : Parcelable.Creator<NewspaperInfo> {
            override fun createFromParcel(parcel: Parcel): NewspaperInfo = NewspaperInfo(parcel)
            override fun newArray(size: Int): Array<NewspaperInfo?> = arrayOfNulls(size)
        }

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
