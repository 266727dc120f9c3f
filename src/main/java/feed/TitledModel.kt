package feed

/**
 * A heading row of a feed that shows a title (SectionViewHolder, view types 1, 10 and 12); the
 * feed that makes it picks the type.
 */
open class TitledModel(@JvmField val title: String?, private val viewType: Int) : FeedItemModel {

    override fun getKey(): String? = title

    override fun getItemId(): Long = (key?.hashCode() ?: 0).toLong()

    override fun getType(): Int = viewType
}
