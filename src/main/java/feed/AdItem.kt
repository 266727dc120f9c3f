package feed

import ads.AdUnit

/** An ad row of a feed (view type 26): the ad unit whose banner it shows. */
class AdItem(val adData: AdUnit.BasicAdUnit) : FeedItemModel {
    override fun getKey(): String? = null
    override fun getItemId(): Long = hashCode().toLong()
    override fun getType(): Int = 26
}
