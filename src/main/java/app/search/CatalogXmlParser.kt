/*
 * A flatMap step after the catalog request: apply walks the whole tree first, filling the caller's
 * collections and some local maps. It then rewrites the service's catalog rows in one database
 * transaction and emits a copy of the newspaper list. The passed collections keep the parse result
 * for the caller afterwards.
 */
package app.search

import android.content.ContentValues
import app.di2.AppContainer
import app.tree.TreeNode
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Reads a get-catalog answer into the passed collections (countries and titles by code and cid,
 * categories by id, newspapers by cid, supplement pairs, and the newspapers in answer order in
 * groups), stores countries, categories and newspapers of the service in one transaction and
 * emits the newspapers in answer order.
 */
class CatalogXmlParser(
    private val loader: CategoryLoaderHolder,
    private val countries: HashMap<Any, Any>,
    private val titles: HashMap<Any, Any>,
    private val supplements: ArrayList<Any>,
    private val newspapers: HashMap<Any, Any>,
    private val categories: HashMap<Any, Any>,
    private val groups: java.util.LinkedList<Any>
) : io.reactivex.functions.Function<TreeNode, io.reactivex.SingleSource<List<Any>>> {

    /**
     * The tree is parsed completely before anything is written, because the newspaper rows need
     * language names and category ids that other elements of the answer supply.
     */
    override fun apply(root: TreeNode): io.reactivex.SingleSource<List<Any>> {
        val serviceId = loader.service.id
        val dates = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // Maps a language code to its name; a newspaper whose code has no entry stores the code
        // itself.
        val languages = HashMap<String, String>()
        // the ids of each newspaper's categories, by cid
        val newspaperCategories = HashMap<String, List<String>>()
        // the catalog's sections (the featured titles...): their cids in order, by title
        val sections = LinkedHashMap<String, List<String>>()
        for (node in root.children) {
            when (node.tag) {
                "countries" -> node.children.forEach { countries[it.getAttribute("code")] = it.getAttribute("name") }
                "languages" -> node.children.forEach { languages[it.getAttribute("code")] = it.getAttribute("name") }
                "sections" -> node.children.forEach { sections[it.getAttribute("title")] = it.getAttribute("cids").split(",").filter { cid -> cid.isNotEmpty() } }
                "categories" -> {
                    // Counts from 1 in answer order, so the third category child gets
                    // category_order 3.
                    var order = 0
                    for (child in node.children) {
                        // A category already known by name is reused with its parent, display name
                        // and slug, and only its order is set; in both cases it is filed under the
                        // answer's id.
                        val category = loader.categoriesByName[child.getAttribute("name")]
                            ?: Category(child.getAttribute("id"), child.getAttribute("name"))
                        category.order = ++order
                        categories[child.getAttribute("id")] = category
                    }
                }
                "newspapers" -> for (child in node.children) {
                    val issue = CatalogIssue()
                    issue.cid = child.getAttribute("cid")
                    issue.title = child.getAttribute("title")
                    issue.language = child.getAttribute("language")
                    issue.region = child.getAttribute("country")
                    issue.contentType = CatalogIssue.ContentType.parse(child.getAttribute("type"))
                    // Any other text goes to parse, and a bad date throws out of apply before any
                    // database work.
                    val latest = child.getAttribute("latest-issue")
                    // A newspaper without issues has no latest date.
                    if (!latest.isNullOrEmpty()) {
                        issue.issueDate = dates.parse(latest)
                    }
                    titles[issue.cid] = issue.title
                    // A value such as "3,,7" gives ["3","7"]; a missing attribute gives no
                    // category links.
                    newspaperCategories[issue.cid] = child.getAttribute("categories")?.split(",")?.filter { it.isNotEmpty() }.orEmpty()
                    newspapers[issue.cid] = issue
                    groups.add(issue)
                    // Each non-empty supplement cid becomes one (newspaper cid, supplement cid)
                    // pair; the pairs are collected, not stored.
                    child.getAttribute("supplements")?.split(",")?.filter { it.isNotEmpty() }?.forEach {
                        supplements.add(Pair(issue.cid, it))
                    }
                }
            }
        }
        // The tree is not read after this point; the writes below use only the collections filled
        // above.
        root.release()

        // With no writable database nothing is stored, but the newspapers are still emitted.
        val db = AppContainer.instance.databaseHelper.writableDatabase
        if (db != null) {
            try {
                // If any step throws, the catch only logs it and endTransaction runs without
                // setTransactionSuccessful, so the rows of the previous load stay as they were.
                db.beginTransaction()
                // A load replaces the service's newspapers, countries and categories of the load before.
                db.delete("newspapers", "service_id=?", arrayOf(serviceId.toString()))
                db.delete("countries", "service_id=?", arrayOf(serviceId.toString()))
                db.delete("newspapers_to_countries", "newspaper_service_id=?", arrayOf(serviceId.toString()))
                db.delete("categories", "service_id=?", arrayOf(serviceId.toString()))
                db.delete("newspapers_to_categories", "service_id=?", arrayOf(serviceId.toString()))
                // deleteByService runs inside this transaction before the section cids are
                // inserted.
                AppContainer.instance.pathDataNode.get().deleteByService(serviceId, db)
                // Each cid is stored with its position, so cids "x,y" give x order 0 and y order
                // 1; a repeated section title keeps only its last list.
                for ((title, cids) in sections) {
                    cids.forEachIndexed { order, cid -> AppContainer.instance.pathDataNode.get().insertSectionItem(db, serviceId, title, order, cid) }
                }
                for ((code, name) in countries) {
                    val values = ContentValues()
                    values.put("service_id", serviceId)
                    values.put("iso_code", code as String)
                    values.put("name", name as String)
                    db.insert("countries", null, values)
                }
                for (category in categories.values.filterIsInstance<Category>()) {
                    val values = ContentValues()
                    values.put("service_id", serviceId)
                    values.put("id", category.id)
                    values.put("name", category.name)
                    values.put("display_name", category.displayName)
                    values.put("slug", category.slug)
                    values.put("parent_name", category.parent?.name)
                    values.put("category_order", category.order)
                    db.insert("categories", null, values)
                }
                // Newspapers are written in answer order, each with its category links and one
                // country link.
                for (item in groups) {
                    val issue = item as CatalogIssue
                    val values = ContentValues()
                    values.put("service_id", serviceId)
                    values.put("cid", issue.cid)
                    values.put("title", issue.title)
                    values.put("language", languages[issue.language] ?: issue.language)
                    values.put("country", issue.region)
                    values.put("content_type", issue.contentType.name)
                    // Stored in epoch milliseconds; the column is left out of the insert when
                    // there was no latest issue.
                    issue.issueDate?.let { values.put("date_latest", it.time) }
                    db.insert("newspapers", null, values)
                    for (categoryId in newspaperCategories[issue.cid].orEmpty()) {
                        val category = ContentValues()
                        category.put("newspaper_cid", issue.cid)
                        category.put("service_id", serviceId)
                        category.put("category_id", categoryId)
                        db.insert("newspapers_to_categories", null, category)
                    }
                    val country = ContentValues()
                    country.put("newspaper_service_id", serviceId)
                    country.put("newspaper_cid", issue.cid)
                    country.put("country_iso_code", issue.region)
                    db.insert("newspapers_to_countries", null, country)
                }
                db.setTransactionSuccessful()
            } catch (e: Exception) {
                timber.log.Timber.e(e)
            } finally {
                db.endTransaction()
            }
        }
        // The list is a copy, so later changes to groups do not alter it, and it is emitted
        // whether or not the write succeeded.
        return io.reactivex.Single.just(ArrayList<Any>(groups))
    }
}
