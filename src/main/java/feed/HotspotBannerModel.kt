package feed

/** The hotspot banner row of a feed (view type 28). */
class HotspotBannerModel : FeedItemModel {
    override fun getKey(): String = "hotspot_banner"
    override fun getItemId(): Long = 28L
    override fun getType(): Int = 28
}
