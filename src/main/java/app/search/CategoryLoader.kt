/*
 * Walks a catalog XML tree depth first and merges its nodes into a map of categories keyed by
 * name, updating existing entries in place or creating new ones stamped with the service
 * timestamp, and sets each category's parent to the enclosing one (null at the top).
 */
package app.search

import app.util.XmlUtils
import app.tree.TreeNode
import java.util.HashMap

/**
 * Loads [Category] tree.
 */
internal class CategoryLoader(private val parent: Catalog) {
    private val service = parent.service

    fun loadCategories(oldNodes: HashMap<String, Category>, root: TreeNode, parent: Category?) {
        for (child in root.children) {
            val name = child.getAttribute("name")
            var c: Category
            if (oldNodes.containsKey(name)) {
                c = oldNodes[name]!!
                c.name = XmlUtils.optGetValue(child, "name", null)
                c.displayName = XmlUtils.optGetValue(child, "display-name", c.name)
                c.slug = XmlUtils.optGetValue(child, "slug", c.name)
                // A node without an id keeps the category's old id, and a missing order becomes 0.
                c.id = XmlUtils.optGetValue(child, "id", c.id)
                c.order = XmlUtils.optGetValue(child, "order", "0").toInt()
                c.parent = parent
            } else {
                c = Category.CategoryFactory.fromAttributes(service.timestamp, child)
                c.parent = parent
                oldNodes[name] = c
            }
            loadCategories(oldNodes, child, c)
        }
    }
}
