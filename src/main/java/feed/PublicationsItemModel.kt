package feed

import publication.PublicationData

/**
 * The row of the home's publications (view type 16): the hub's titles with their latest issues,
 * replaced each time the hub loads them again.
 */
class PublicationsItemModel(var publication: PublicationData = PublicationData()) : FeedItemModel {

    override fun getKey(): String = "publications"

    override fun getItemId(): Long = key.hashCode().toLong()

    override fun getType(): Int = 16
}
