/*
 * Describes one catalog entry inside a bundle, with its price, trial and active flags, date,
 * delivery day and period, and carries it through a Parcel. The enums travel as ordinals, with -1
 * standing for a missing period. Copies come from Object.clone, so they are shallow.
 */
package com.evsanor.pressreader.android.core.catalog.bundles

import android.os.Parcel
import android.os.Parcelable
import app.search.CatalogItem
import subscription.Period
import java.util.Date
import java.util.Locale

class NewspaperBundleInfo() : CatalogItem(), Parcelable, Cloneable {
    /**
     * The value "all" means the bundle covers every catalog, as Bundle checks.
     */
    var catalogId: String = ""
    var title: String = ""
    @JvmField var price: Float = 0F
    var trial: Boolean = false
    var active: Boolean = false
    var date: Date? = null
    var deliveryDays: DeliveryDays = DeliveryDays.Empty
    var period: Period? = null

    constructor(parcel: Parcel) : this() {
        catalogId = parcel.readString() ?: ""
        title = parcel.readString() ?: ""
        price = parcel.readFloat()
        trial = parcel.readByte() != 0.toByte()
        active = parcel.readByte() != 0.toByte()
        // Always yields a Date, since writeToParcel cannot write a null one.
        date = Date(parcel.readLong())
        // DeliveryDays is read by ordinal, so its entry order must stay the same between writer
        // and reader.
        deliveryDays = DeliveryDays.values()[parcel.readInt()]
        val val_period = parcel.readInt()
        // Out-of-range ordinals decode to null, including the -1 written for a null period.
        period = if (val_period >= 0 && val_period < Period.values().size)
            Period.values()[val_period]
        else null
    }

    enum class DeliveryDays {
        Empty,
        Sunday,
        Monday,
        Tuesday,
        Wednesday,
        Thursday,
        Friday,
        Saturday,
        AllDays
    }

    /**
     * Makes a shallow copy: the Date and other references are shared with the original, so
     * mutating the date through the copy changes this object too.
     */
    fun copy(): NewspaperBundleInfo = super.clone() as NewspaperBundleInfo

    /**
     * Puts the currency text directly before the price with two decimals, so "$" and 4.5 give
     * "$4.50". The decimal separator follows the default locale.
     */
    fun formatPrice(currency: String) =
        String.format(Locale.getDefault(), "%s%.2f", currency, price)

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any = super.clone()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(catalogId)
        parcel.writeString(title)
        parcel.writeFloat(price)
        parcel.writeByte(if (trial) 1 else 0)
        parcel.writeByte(if (active) 1 else 0)
        // date must be set before parcelling, because a null date throws here.
        parcel.writeLong(date!!.time)
        parcel.writeInt(deliveryDays.ordinal)
        parcel.writeInt(period?.ordinal ?: -1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = NewspaperBundleInfoCreator()
    }
    class NewspaperBundleInfoCreator: Parcelable.Creator<NewspaperBundleInfo> {
        override fun createFromParcel(parcel: Parcel): NewspaperBundleInfo {
            return NewspaperBundleInfo(parcel)
        }

        override fun newArray(size: Int): Array<NewspaperBundleInfo?> {
            return kotlin.arrayOfNulls(size)
        }
    }
}
