package app.search

import app.util.XmlUtils
import app.tree.TreeNode

/**
 * Catalog item for main catalog tree.
 */
class Category(@JvmField var id: String?, @JvmField var name: String) : CatalogItem() {
    @JvmField var parent: Category? = null
    var level = 0

    @JvmField var displayName: String = name
    @JvmField var slug: String = name
    @JvmField var order: Int = 0

    /** The service the category belongs to (0 until the catalog import sets it). */
    @JvmField var serviceId: Long = 0

    /** How many publications the category holds, where the catalog gives it (region lists show it); 0 when unknown. */
    var count: Int = 0

    /** The ids the category stands for in the books catalog (its own id). */
    val ids: List<String>
        get() = listOfNotNull(id)

    /**
     * Parent is compared, so two categories are equal only if their whole ancestor chains are;
     * order is not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Category

        if (id != other.id) return false
        if (name != other.name) return false
        if (parent != other.parent) return false
        if (level != other.level) return false
        if (displayName != other.displayName) return false
        if (slug != other.slug) return false

        return true
    }

    /**
     * Hashes the same fields as equals, following parent up to the root.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + name.hashCode()
        result = 31 * result + (parent?.hashCode() ?: 0)
        result = 31 * result + level
        result = 31 * result + displayName.hashCode()
        result = 31 * result + slug.hashCode()
        return result
    }

    override fun toString(): String {
        return "Category(id=$id, name=$name)"
    }

    internal object CategoryFactory {
        fun fromAttributes(timestamp: Long, attributes: TreeNode): Category {
            val id = XmlUtils.optGetValue(attributes, "id", null)
            val name = XmlUtils.optGetValue(attributes, "name", null)
            val c = Category(id, name)
            // Display name and slug fall back to the name when absent.
            c.displayName = XmlUtils.optGetValue(attributes, "display-name", name)
            c.slug = XmlUtils.optGetValue(attributes, "slug", c.name)
            c.order = XmlUtils.optGetValue(attributes, "order", "0").toInt()
            // Every category built in one load shares the timestamp passed in.
            c.timestamp = timestamp
            return c
        }
    }
}
