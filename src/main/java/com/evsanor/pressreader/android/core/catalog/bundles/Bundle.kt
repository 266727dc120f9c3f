/*
 * Models a purchasable catalog bundle: its identity, prepaid kind, period, price text and the
 * catalogs it covers, and carries it between Android components as a Parcelable. The period text,
 * such as "12m", drives both the issue count and the end of the validity window. startOffset gives
 * the start of that window, and both are read as offsets from the current time. Catalog coverage
 * comes from infos, where an entry with catalog id "all" stands for every catalog. Only the fields
 * written in writeToParcel survive a parcel round trip, and the parcel constructor must read them
 * back in exactly that order.
 */
package com.evsanor.pressreader.android.core.catalog.bundles

import android.os.Parcel
import android.os.Parcelable
import com.evsanor.pressreader.android.iap.IapProduct
import app.search.CatalogItem
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import pricing.PriceParser
import subscription.Period
import java.util.Calendar
import java.util.Date

class Bundle() : CatalogItem(), Parcelable {
    /**
     * serviceId, type, subtitle, newspapers, iapProduct, isSubscribed and includesAllCatalogs are
     * not in the parcel, so a restored bundle has their default values.
     */
    constructor(parcel: Parcel) : this() {
        bundleId = parcel.readLong()
        ownerId = parcel.readString() ?: "0"
        productCode = parcel.readString()
        // The enum travels as its ordinal, so reordering the PrepaidMode entries changes what
        // existing parcels decode to.
        kind = PrepaidMode.values()[parcel.readInt()]
        name = parcel.readString()
        startOffset = parcel.readString()
        defaultIssueCount = parcel.readInt()
        periodUnit = parcel.readString()
        // period is rebuilt from the count and unit rather than read. A bundle written with
        // defaultIssueCount 12 and unit "m" comes back with period "12m". A null count was written
        // as 0 and comes back as 0.
        period = "$defaultIssueCount$periodUnit"
        autoRenew = (parcel.readByte() != 0.toByte())
        available = (parcel.readByte() != 0.toByte())
        isPrepaid = (parcel.readByte() != 0.toByte())
        isTrial = (parcel.readByte() != 0.toByte())
        sortOrder = parcel.readInt()
        currencyCode = parcel.readString()
        countryCode = parcel.readString()
        // readValue keeps a null isFeatured distinct from false, which a single byte could not do.
        isFeatured = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        isDefault = (parcel.readByte() != 0.toByte())
        trialIssues = parcel.readInt()
        val expiryDateValue = parcel.readLong()
        // -1 is the marker writeToParcel uses for a null expiryDate.
        expiryDate = if (expiryDateValue != -1L) Date(expiryDateValue) else null
        priceText = parcel.readString()
        storeSku = parcel.readString()
        parcel.readStringList(cids)
        parcel.readTypedList(infos, NewspaperBundleInfo.CREATOR)
    }

    enum class PrepaidMode {
        Undefined,
        PrepaidIssueDates,
        PrepaidIssues,
        PrepaidIssueDateList;
    }

    enum class BundleType(val value: Int) {
        All(0),
        Newspaper(1),
        Magazine(2),
        Undefined(-1);

        companion object
    }

    var bundleId: Long = 0
    /** The id of the service whose catalog offers the bundle. */
    var serviceId: Long = 0
    var ownerId: String = "0"
    var productCode: String? = null
    /** The bundle's product, as subscription bundle groups name it: its product code. */
    val productId: String?
        get() = productCode
    var kind: PrepaidMode = PrepaidMode.Undefined
    var name: String? = null
    var startOffset: String? = null
    var defaultIssueCount: Int? = null
    var periodUnit: String? = null
    /**
     * Renamed on the JVM because the default getter getPeriod would clash with the getPeriod()
     * function that returns a Period.
     */
    @get:JvmName("getPeriodText") var period: String? = null
    var autoRenew: Boolean = false
    var available: Boolean = false
    var isPrepaid: Boolean = false
    var isTrial: Boolean = false
    var expiryDate: Date? = null
    var type: BundleType? = null

    var sortOrder: Int = 0
    var currencyCode: String? = null
    var countryCode: String? = null
    var storeSku: String? = null
    var priceText: String? = null
    var subtitle: String? = null
    // -1 means the price has not been parsed from priceText yet
    private var price: Float? = -1F
    var isFeatured: Boolean? = null
    var isDefault: Boolean = false
    var iapProduct: IapProduct? = null
    /**
     * Reads the sku of iapProduct on first access only, so assigning iapProduct afterwards does
     * not change the value.
     */
    val lazyProduct = lazy { iapProduct?.sku }
    var trialIssues: Int = 0

    val newspapers: ArrayList<CatalogItem> = ArrayList()

    val cids: ArrayList<String> = ArrayList()
    val infos: ArrayList<NewspaperBundleInfo> = ArrayList()

    /** How the bundle prepays (kind, as the purchase screens name it). */
    val prepaidMode: PrepaidMode
        get() = kind

    /** The bundle's issues among its newspapers (shown as covers). */
    val issues: List<CatalogIssue>
        get() = newspapers.filterIsInstance<CatalogIssue>()

    var isSubscribed: Boolean = false
    var includesAllCatalogs: Boolean = false

    /** getCatalogIds() as a property, as the bundle loaders read it. */
    val catalogIds: ArrayList<String>
        /**
         * Named catalogIdList on the JVM so this getter does not clash with getCatalogIds(). Each
         * read builds a fresh list.
         */
        @JvmName("catalogIdList") get() = getCatalogIds()

    /**
     * Collects the catalog ids of infos in order, dropping the "all" marker and keeping
     * duplicates. A bundle whose only info is "all" yields an empty list.
     */
    fun getCatalogIds(): ArrayList<String> {
        val ids = ArrayList<String>()
        for (info in infos) {
            if (info.catalogId != "all") {
                ids.add(info.catalogId)
            }
        }
        return ids
    }

    /**
     * Parses priceText once and caches the result. A null parse or any exception is reported as 0.
     * After that the text is never parsed again, because price no longer equals -1.
     */
    fun getPrice(): Float =
        try {
            if (price == -1F) {
                price = PriceParser.parse(priceText)
            }
            price ?: 0F
        } catch (e: Exception) {
            price = 0F
            price ?: 0F
        }


    /**
     * Standard month periods map to fixed counts, so "6m" gives 6. Weekly, bi-weekly and any other
     * period fall back to defaultIssueCount, or to 1 when it is null.
     */
    fun getIssueCount(): Int {
        val period = getPeriod()
        return when (period) {
            Period.BiYearly -> 24
            Period.Yearly -> 12
            Period.HalfYearly -> 6
            Period.Quarterly -> 3
            Period.Monthly -> 1
            else -> defaultIssueCount ?: 1
        }
    }

    /**
     * Matches the exact period text, so "12m" is Yearly, but "2m" or a null period falls to
     * Months.
     */
    fun getPeriod(): Period = when (period) {
        "1m" -> Period.Monthly
        "3m" -> Period.Quarterly
        "6m" -> Period.HalfYearly
        "12m" -> Period.Yearly
        "24m" -> Period.BiYearly
        "7d" -> Period.Weekly
        "14d" -> Period.BiWeekly
        else -> Period.Months
    }

    /** hasAllCatalogs() as a property, as the bundle filters read it. */
    val hasAllCatalogs: Boolean
        get() = hasAllCatalogs()

    /**
     * True if the flag is set or if any info carries the "all" catalog id.
     */
    fun hasAllCatalogs(): Boolean {
        if (includesAllCatalogs) {
            return true
        }
        return infos.any { it.catalogId == "all" }
    }

    /**
     * Only infos are consulted, not includesAllCatalogs. An "all" entry matches any arguments;
     * otherwise one info whose catalog id equals one of cid is enough. Empty infos never match.
     */
    fun matchesCatalogIds(vararg cid: String): Boolean {
        if (infos.any { it.catalogId == "all" }) {
            return true
        }

        return infos.any { cid.contains(it.catalogId) }
    }

    /**
     * Both bounds are measured from now: with startOffset "-1d" and period "12m", any date from
     * yesterday up to twelve months ahead passes. A missing or unmatched offset, or a unit that
     * dateFromOffset rejects, leaves that bound unchecked. A null date is always valid.
     */
    fun isValidOn(date: Date?): Boolean {
        if (date == null)
            return true

        // The pattern is digits followed by word characters. Because \w also matches digits, a
        // bare "12" splits into 1 and unit "2", which dateFromOffset rejects.
        val regex = Regex("(-?\\d+)(\\w+)")
        startOffset?.let { startOffset ->
            val start = regex.find(startOffset)
            if (start != null) {
                val (offset, unit) = start.destructured
                val startDate = dateFromOffset(offset.toInt(), unit)
                if(startDate != null && startDate > date)
                    return false
            }
        }

        period?.let { expiryOffset ->
            val expiry = regex.find(expiryOffset)
            if (expiry != null) {
                val (offset, unit) = expiry.destructured

                val expiryDate = dateFromOffset(offset.toInt(), unit)
                if (expiryDate != null && expiryDate < date)
                    return false
            }
        }
        return true
    }

    /**
     * The order of writes here is the contract that the parcel constructor reads back, so the two
     * must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(bundleId)
        parcel.writeString(ownerId)
        parcel.writeString(productCode)
        parcel.writeInt(kind.ordinal)
        parcel.writeString(name)
        parcel.writeString(startOffset)
        parcel.writeInt(defaultIssueCount ?: 0)
        parcel.writeString(periodUnit)
        parcel.writeByte(if (autoRenew) 1 else 0)
        parcel.writeByte(if (available) 1 else 0)
        parcel.writeByte(if (isPrepaid) 1 else 0)
        parcel.writeByte(if (isTrial) 1 else 0)
        parcel.writeInt(sortOrder)
        parcel.writeString(currencyCode)
        parcel.writeString(countryCode)
        parcel.writeValue(isFeatured)
        parcel.writeByte(if (isDefault) 1 else 0)
        parcel.writeInt(trialIssues)
        parcel.writeLong(expiryDate?.time ?: -1)
        parcel.writeString(priceText)
        parcel.writeString(storeSku)
        parcel.writeStringList(cids)
        parcel.writeTypedList(infos)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Bundle> = object : Parcelable.Creator<Bundle> {
            override fun createFromParcel(parcel: Parcel): Bundle {
                return Bundle(parcel)
            }

            override fun newArray(size: Int): Array<Bundle?> {
                return arrayOfNulls(size)
            }
        }

        // Returns the current date shifted by offset units ("y", "m", "h" or "d"), or null for other units
        fun dateFromOffset(offset: Int, unit: String): Date? {
            val calendarField: Int
            when(unit) {
                "y" -> calendarField = Calendar.YEAR
                "m" -> calendarField = Calendar.MONTH
                "h" -> calendarField = Calendar.HOUR
                "d" -> calendarField = Calendar.DAY_OF_YEAR
                else -> return null
            }
            // Starts from a fresh calendar set to now, so each call has a different base time. A
            // negative offset moves into the past: (-1, "d") gives this moment yesterday.
            var cal = Calendar.getInstance()
            cal.time = Date()
            cal.add(calendarField, offset)
            return cal.getTime()
        }
    }
}
