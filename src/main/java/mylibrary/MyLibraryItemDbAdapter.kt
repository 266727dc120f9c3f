package mylibrary

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import app.di2.AppContainer
import app.library.MyLibraryItem
import app.library2.LibraryBookItem
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Writes library items to the my_library_items table, a row per item addressed by its ROWID
 * (MyLibraryItem.rowId). Columns: issue_id, title, service_name, state (the download state bit
 * flags), current_page_number, prevent_cleanup (0/1), created_time (ms), opened_date
 * ("yyyy-MM-dd HH:mm:ss", US digits), is_hidden (0/1), issue_date (ms), radio_mode, smart_enabled (0/1),
 * article_count (what the activation told). A book's item keeps its book in the books table
 * (cid, path: the item's localPath).
 */
object MyLibraryItemDbAdapter {
    private const val TABLE = "my_library_items"

    private fun database(): SQLiteDatabase? = AppContainer.getInstance()?.databaseHelper?.getDatabase()

    /** Stores the state flags of the item in row rowId. */
    @JvmStatic
    fun updateState(state: Int, rowId: Long) {
        val values = ContentValues()
        values.put("state", state)
        update(values, rowId)
    }

    /** Stores when the item was first seen fully downloaded. */
    @JvmStatic
    fun saveOpenedDate(item: MyLibraryItem) {
        val date = item.openedDate ?: return
        val values = ContentValues()
        values.put("opened_date", SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date))
        update(values, item.rowId)
    }

    /** Removes the item's row. */
    @JvmStatic
    fun delete(item: MyLibraryItem) {
        val database = database() ?: return
        try {
            database.delete(TABLE, "ROWID = ?", arrayOf(item.rowId.toString()))
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }
    }

    /** Reads every stored item, in row order. */
    @JvmStatic
    fun loadAll(): ArrayList<MyLibraryItem> {
        val items = ArrayList<MyLibraryItem>()
        val database = database() ?: return items
        val columns = arrayOf("ROWID", "issue_id", "title", "service_name", "state", "current_page_number",
            "prevent_cleanup", "created_time", "opened_date", "is_hidden", "issue_date", "radio_mode", "smart_enabled", "article_count")
        try {
            database.query(TABLE, columns, null, null, null, null, "ROWID").use { cursor ->
                while (cursor.moveToNext()) {
                    val item = book(database, cursor.getString(1)) ?: MyLibraryItem()
                    item.rowId = cursor.getLong(0)
                    item.issueId = cursor.getString(1)
                    item.title = cursor.getString(2)
                    item.originalTitle = item.title
                    item.serviceName = cursor.getString(3)
                    item.stateFlags.set(cursor.getInt(4))
                    item.currentPage = cursor.getInt(5)
                    item.isLocked = cursor.getInt(6) != 0
                    item.createdTime = cursor.getLong(7)
                    item.openedDate = cursor.getString(8)?.let { parseDate(it) }
                    item.isHidden = cursor.getInt(9) != 0
                    item.issueDate = if (cursor.isNull(10)) null else java.util.Date(cursor.getLong(10))
                    item.radioMode = cursor.getInt(11)
                    item.smartEnabled = cursor.getInt(12) != 0
                    item.articleCount = cursor.getInt(13)
                    items.add(item)
                }
            }
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }
        return items
    }

    /** Writes the item: its row when it has one (rowId > 0), else a new row whose id it takes. */
    @JvmStatic
    fun save(item: MyLibraryItem) {
        val database = database() ?: return
        val values = ContentValues()
        values.put("issue_id", item.getIssueId())
        values.put("title", item.originalTitle ?: item.getTitle())
        values.put("service_name", item.serviceName)
        values.put("state", item.stateFlags.get())
        values.put("current_page_number", item.currentPage)
        values.put("prevent_cleanup", if (item.isLocked) 1 else 0)
        values.put("created_time", item.createdTime)
        values.put("is_hidden", if (item.isHidden) 1 else 0)
        values.put("issue_date", item.issueDate?.time)
        values.put("radio_mode", item.radioMode)
        values.put("smart_enabled", if (item.smartEnabled) 1 else 0)
        values.put("article_count", item.articleCount)
        item.openedDate?.let { values.put("opened_date", SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(it)) }
        try {
            if (item.rowId > 0 && database.update(TABLE, values, "ROWID = ?", arrayOf(item.rowId.toString())) > 0) {
                return
            }
            val rowId = database.insert(TABLE, null, values)
            if (rowId != -1L) item.rowId = rowId
            if (item is LibraryBookItem) {
                // the book and its info go beside the row (books: cid, path), read back by loadAll
                val book = ContentValues()
                book.put("cid", item.getCid())
                book.put("path", item.localPath)
                database.insert("books", null, book)
            }
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }
    }

    /** Writes a new item and answers its row id. */
    @JvmStatic
    fun insert(item: MyLibraryItem): Long {
        save(item)
        return item.rowId
    }

    /** Writes the item after its fields changed (a renewed licence, LicenseRenewCall): save. */
    @JvmStatic
    fun update(item: MyLibraryItem) = save(item)

    /** A book's row (issue id "book_id_<cid>") as its item, made from the book kept in books; null for others. */
    private fun book(database: SQLiteDatabase, issueId: String?): MyLibraryItem? {
        if (issueId == null || !issueId.startsWith("book_id_")) return null
        database.query("books", arrayOf("path"), "cid = ?", arrayOf(issueId.removePrefix("book_id_")), null, null, null).use {
            return if (it.moveToFirst()) LibraryBookItem(it.getString(0)) else null
        }
    }

    private fun parseDate(text: String): java.util.Date? =
        try {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text)
        } catch (e: java.text.ParseException) {
            null
        }

    private fun update(values: ContentValues, rowId: Long) {
        val database = database() ?: return
        try {
            database.update(TABLE, values, "ROWID = ?", arrayOf(rowId.toString()))
        } catch (e: Exception) {
            val tree = timber.log.Timber.Forest
            tree.tag("MyLibraryItemDbAdapter")
            tree.e("Updating my library item with id = " + rowId + " in DB failed - " + e.message)
        }
    }
}
