package com.evsanor.pressreader.android.core

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * The content server's answer to an order request: its result attributes, the attributes of the
 * product on offer (under the server's attribute names, e.g. "product-id", "price-currency") and
 * the issues it covers. It travels to the payment screens as the "get_issues_result" argument.
 */
class GetIssuesResponse() : Parcelable {
    /** "result" holds the answer's code; "external-service-response" a message of an external service. */
    @JvmField
    var result: HashMap<String, String> = HashMap()
    @JvmField
    var attributes: HashMap<String, String> = HashMap()
    /** The ids of the issues on offer. */
    @JvmField
    var issues: ArrayList<String> = ArrayList()
    /** Set by the order flow to the chosen service's name before the payment screen opens. */
    @JvmField
    var serviceName: String? = null
    @JvmField
    var cid: String? = null
    @JvmField
    var date: Date? = null

    /** The in-app products on offer for the issue (bundles and single copies); not parcelled. */
    @JvmField
    var products: ArrayList<com.evsanor.pressreader.android.iap.IapProduct>? = null

    /** The issue's date, under the name the purchase screens read it by. */
    var issueDate: Date?
        get() = date
        set(value) {
            date = value
        }

    /**
     * Fields are read in the order writeToParcel writes them; a missing date travels as -1.
     */
    constructor(parcel: Parcel) : this() {
        parcel.readMap(result, String::class.java.classLoader)
        parcel.readMap(attributes, String::class.java.classLoader)
        parcel.readStringList(issues)
        serviceName = parcel.readString()
        cid = parcel.readString()
        val time = parcel.readLong()
        date = if (time != -1L) Date(time) else null
    }

    fun getProductId(): String? = attributes["product-id"]

    fun getIssueId(): String? = attributes["issue-id"]

    fun getTitle(): String? = attributes["title"]

    /** A missing or non-numeric price reads as 0.0. */
    fun getPrice(): Double = attributes["price"]?.toDoubleOrNull() ?: 0.0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeMap(result)
        parcel.writeMap(attributes)
        parcel.writeStringList(issues)
        parcel.writeString(serviceName)
        parcel.writeString(cid)
        parcel.writeLong(date?.time ?: -1L)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GetIssuesResponse> {
        override fun createFromParcel(parcel: Parcel): GetIssuesResponse = GetIssuesResponse(parcel)

        override fun newArray(size: Int): Array<GetIssuesResponse?> = arrayOfNulls(size)
    }
}
