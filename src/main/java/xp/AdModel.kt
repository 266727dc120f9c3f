package xp

import ads.AdUnit
import feed.FeedItemModel

/** A list row that shows an ad unit (the library's top and inline banners). */
class AdModel(@JvmField val adUnit: AdUnit) : FeedItemModel {
    override fun getKey(): String? = adUnit.unitId
    override fun getItemId(): Long = System.identityHashCode(this).toLong()
    override fun getType(): Int = TYPE

    companion object {
        /** The view type of ad rows (made by viewmodel.items.ItemFactory). */
        const val TYPE = 1003
    }
}
