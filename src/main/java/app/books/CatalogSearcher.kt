package app.books

import app.db.QueryHelper
import app.search.Category
import com.evsanor.pressreader.android.core.Service
import io.reactivex.Single

/**
 * Searches a service's catalog categories by name, page by page (the categories table the catalog
 * load fills): a new query starts with items cleared and offset 0; each page goes to items and
 * moves the offset on.
 */
class CatalogSearcher(val service: Service) {
    val items = ArrayList<Category>()
    var offset = 0
    var query = ""
    val pageSize = 20

    /** Puts a further page after the items shown (ResultsMerger). */
    fun merge(shown: MutableList<Any?>, page: List<Any?>) {
        shown.addAll(page)
    }

    /** The next page of categories whose name or display name holds the query, by name. */
    fun loadPage(): Single<List<Category>> = Single.fromCallable {
        val page = ArrayList<Category>()
        val like = "%" + query + "%"
        val cursor = QueryHelper.rawQuery(
            "SELECT id, name, display_name, slug, category_order FROM categories WHERE service_id=?" +
                " AND (name LIKE ? OR display_name LIKE ?) ORDER BY name LIMIT ? OFFSET ?",
            arrayOf(service.id.toString(), like, like, pageSize.toString(), offset.toString())
        )
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    val category = Category(cursor.getString(0), cursor.getString(1) ?: "")
                    cursor.getString(2)?.let { category.displayName = it }
                    cursor.getString(3)?.let { category.slug = it }
                    category.order = cursor.getInt(4)
                    page.add(category)
                }
            } finally {
                cursor.close()
            }
        }
        synchronized(items) {
            items.addAll(page)
            offset += page.size
        }
        page as List<Category>
    }
}
