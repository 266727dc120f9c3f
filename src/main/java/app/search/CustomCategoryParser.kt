/*
 * Builds the custom category tree in two passes: the first makes each category with its
 * publication cids and fills the caller's maps, the second links each category to its parent once
 * all ids are known.
 */
package app.search

import app.tree.TreeNode
import bus.EventBus
import java.util.LinkedList

/**
 * Reads a custom-categories answer: category elements (id, name, parent-id) holding publication
 * elements (cid, night-edition). Categories without a parent hang under parent. The publications
 * of the service are posted as a CustomCategoryLoader.ServiceInfoEvent.
 */
class CustomCategoryParser(
    private val categoriesById: HashMap<Any, Any>,
    private val categoriesByParent: HashMap<Any, Any>,
    private val loader: CustomCategoryLoader,
    private val categoryList: LinkedList<Any>,
    private val parent: CatalogCategory,
    private val publicationsByCategory: HashMap<Any, Any>
) {
    fun parse(root: TreeNode): List<CatalogCategory> {
        val publications = ArrayList<CustomCategoryLoader.Publication>()
        val nodes = root.findChild("categories")?.children ?: root.children
        for (node in nodes.filter { it.tag == "category" }) {
            // A category without an id is skipped; a missing name becomes empty.
            val category = CatalogCategory(node.getAttribute("id") ?: continue, node.getAttribute("name") ?: "")
            categoriesById[category.id] = category
            val cids = ArrayList<String>()
            for (child in node.children.filter { it.tag == "publication" }) {
                val cid = child.getAttribute("cid") ?: continue
                cids.add(cid)
                publications.add(CustomCategoryLoader.Publication(cid, child.getAttribute("night-edition") ?: ""))
            }
            category.cids.addAll(cids)
            publicationsByCategory[category.id] = cids
            @Suppress("UNCHECKED_CAST")
            (categoriesByParent.getOrPut(node.getAttribute("parent-id") ?: parent.id) { ArrayList<CatalogCategory>() } as ArrayList<CatalogCategory>).add(category)
            categoryList.add(category)
        }
        // Parents are linked once all categories are known; unknown or missing parents give parent.
        for (item in categoryList) {
            val category = item as CatalogCategory
            val parentId = nodes.firstOrNull { it.getAttribute("id") == category.id }?.getAttribute("parent-id")
            // An unknown or missing parent-id links the category under parent; for example,
            // parent-id "9" with no category 9 goes to parent.
            val owner = parentId?.let { categoriesById[it] as? CatalogCategory } ?: parent
            category.parent = owner
            owner.children.add(category)
        }
        root.release()
        // Sent only when the loader has a service; a cid listed in two categories appears twice.
        if (loader.service != null) {
            EventBus.instance.post(CustomCategoryLoader.ServiceInfoEvent(publications))
        }
        return categoryList.map { it as CatalogCategory }
    }
}
