/*
 * Turns a parsed catalog tree into stored catalog data for one service. The first phase walks the
 * catalogueView children and fills the caller's maps and list with sections, categories and
 * publications, and records a rank for every newspaper cid in editionOrder. The second phase
 * clears the service's stored rows and writes everything back in one transaction. Because the maps
 * and list are shared with the caller and read back in the write phase, the caller sees them
 * filled after the call.
 */
package app.search

import android.content.ContentValues
import app.di2.AppContainer
import app.db.NewspaperSupplementTable
import app.logging.Logger
import app.tree.TreeNode

/**
 * The constructor collections are filled in place rather than copied, and rootCategory becomes the
 * parent of every parsed category.
 */
internal class CatalogImporter(private val categoriesByCid: HashMap<String, Category>, private val sectionsByName: HashMap<String, CatalogSection>, private val service: ServiceCatalog, private val publications: MutableList<ServiceCatalog.Publication>, private val rootCategory: Category, private val editionOrder: HashMap<String, Int>) : Function1<TreeNode?, List<ServiceCatalog.Publication>> {

    /**
     * A null tree skips parsing, but the old rows are still cleared and rewritten from whatever
     * the collections already hold.
     */
    override fun invoke(v: TreeNode?): List<ServiceCatalog.Publication> {

        val xcnt = service.service
        if(v != null) {
            val cat = v.findChild("catalogueView")
            // Without a catalogueView child nothing is parsed, and the database is rebuilt from
            // the existing collections.
            val kids = if (cat != null)
                cat.children
            else
                ArrayList<TreeNode>(0)
            // Categories are numbered from 1 because the counter is raised before it is assigned;
            // sections are numbered from 0.
            var order = 0;
            var corder = 0
            for (kid in kids) {
                val tag = kid.tag
                if ("sections" == tag) {
                    for (node in kid.children) {
                        val name = node.getChild("title").value
                        val cids = node.getChild("content").value.split(",")
                        val sc = CatalogSection(name, name, corder++, cids)
                        sectionsByName.put(name, sc)
                        val lineOrder = editionOrder
                        // Each cid not yet ranked gets the current map size as its rank, so ranks
                        // follow first appearance: sections with "x,y" and then "y,z" give x=0,
                        // y=1 and z=2.
                        cids.filter({ !lineOrder.containsKey(it) }).forEach { lineOrder.put(it, lineOrder.size) }
                    }
                } else if ("categories" == tag) {
                    for (node in kid.children) {
                        val name = node.getChild("title").value
                        val id = node.getChild("id").value
                        val category = Category(id, name)
                        order++
                        category.order = order
                        category.serviceId = service.service.serviceId
                        category.parent = rootCategory
                        categoriesByCid.put(id, category)
                    }
                } else if ("details" == tag) {
                    for (node in kid.children) {
                        val cid = node.getChild("maincid").value
                        val lineOrder2 = editionOrder
                        // The main cid of a details entry is ranked after all section cids, unless
                        // a section already ranked it.
                        if (!lineOrder2.containsKey(cid)) {
                            lineOrder2.put(cid, lineOrder2.size)
                        }
                        val tag = node.getChild("tag").value
                        // Empty pieces are dropped, so a blank field gives an empty list.
                        val categories = node.getChild("categories").value.split(",").filter { it.isNotEmpty() }
                        val supplements = node.getChild("supplements").value.split(",").filter { it.isNotEmpty() }
                        val editions = node.getChild("editions").value.split(",").filter { it.isNotEmpty() }
                        val secondDate = node.getChild("night_edition").value
                        val publication = ServiceCatalog.Publication(cid, tag, categories, supplements, editions, secondDate)
                        publications.add(publication)
                    }
                }
            }
            // The tree is released once parsing is done, because only the collections are used
            // after this point.
            v.release()
        }
        val db = AppContainer.instance.databaseHelper.writableDatabase
        val pathData = AppContainer.instance.pathDataNode.get()
        try {
            // Clearing and inserting share one transaction, so an exception that reaches the outer
            // catch rolls back the clear as well.
            db.beginTransaction()
            ServiceCatalog.clearService(service, db)
            // Each section is stored as a category row that uses its title for id, name and slug,
            // with no parent.
            for (item in sectionsByName.values) {
                val values = ContentValues()
                values.put("service_id", xcnt.serviceId)
                values.put("id", item.title)
                values.put("name", item.title)
                values.put("display_name", item.title)
                values.put("slug", item.title)
                values.put("parent_name", null as String?)
                values.put("category_order", item.index)
                // A failed row is logged and skipped and does not abort the transaction.
                try {
                    db.insert("categories", null, values)
                } catch (e: Exception) {
                    Logger.logError(e)
                }
                var order = 0
                // Each cid of the section is linked to it with its position in the content list.
                for (cnt in item.newspaperCids) {
                    pathData.insertSectionItem(db, xcnt.serviceId, item.title, order++, cnt)
                }
            }
            // Sections use orders 0 to n-1, so with three sections a category with order 1 is
            // written with category_order 4.
            for (cnt in categoriesByCid.values) {
                // categories are ordered after all sections
                val order = sectionsByName.values.size + cnt.order
                val values = ContentValues()
                values.put("service_id", cnt.serviceId)
                values.put("id", cnt.id)
                values.put("name", cnt.name)
                values.put("display_name", cnt.displayName)
                values.put("slug", cnt.slug)
                values.put("parent_name", cnt.parent?.name)
                values.put("category_order", order)
                try {
                    db.insert("categories", null, values)
                } catch (e: Exception) {
                    Logger.logError(e)
                }
            }
            val cnt = AppContainer.instance.publicationOrders()
            for (publication in publications) {
                var order = editionOrder.get(publication.cid)
                if (order == null) {
                    // A publication whose cid was never ranked gets MAX_VALUE, which places it
                    // last.
                    order = Integer.MAX_VALUE
                }
                cnt.insertPublicationOrder(db, xcnt.serviceId, publication.cid, order!!.toInt())
                var xorder = 0
                // Supplement positions count from 0 within each publication, and each supplement
                // is also linked to its parent cid.
                for (sp in publication.supplements) {
                    cnt.insertSupplementOrder(db, xcnt.serviceId, sp, xorder++)
                    NewspaperSupplementTable.insertSupplement(db, xcnt.serviceId, publication.cid, sp)
                }
                for (pcid in publication.categories) {
                    // An unknown category id falls back to an empty name and order 0.
                    val name = categoriesByCid.get(pcid)?.name ?: ""
                    val order2 = categoriesByCid.get(pcid)?.order ?: 0
                    pathData.insertSectionItem(db, xcnt.serviceId, name, order2, publication.cid)
                }
                xorder = 0
                for (edition in publication.editions) {
                    val values = ContentValues()
                    values.put("cid", edition)
                    values.put("parent_cid", publication.cid)
                    values.put("order_num", xorder++)
                    values.put("service_id", xcnt.serviceId)
                    try {
                        db.insert("newspaper_edition", null, values)
                    } catch (e: Exception) {
                        Logger.logException(e)
                    }
                }
            }
            // This is reached only when no exception escaped, so only then are the writes
            // committed.
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger.logException(e)
        } finally {
            db.endTransaction()
        }
        // The returned list is the same list the caller passed in, with the parsed publications
        // appended.
        return publications
    }
}
