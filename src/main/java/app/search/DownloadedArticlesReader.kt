/*
 * Reads the saved articles of one library issue from issue_articles and returns each article's
 * stored JSON, parsed, keyed by article id.
 */
package app.search

import android.database.DatabaseUtils
import app.db.ArticleStore
import app.db.QueryHelper
import app.library.MyLibraryItem
import com.google.gson.JsonObject
import com.google.gson.JsonParser

class DownloadedArticlesReader internal constructor(val downloadedArticlesDbAdapter: ArticleStore) {

    fun loadArticles(myLibraryItem: MyLibraryItem): LinkedHashMap<String, JsonObject> {
        val db = downloadedArticlesDbAdapter.databaseHelper.writableDatabase
        val articles = LinkedHashMap<String, JsonObject>()
        // The cid is quoted with sqlEscapeString before it goes into the filter. A null cursor
        // gives an empty map, and use closes the cursor.
        QueryHelper.query(db, "issue_articles", null,
                "cid=" + DatabaseUtils.sqlEscapeString("${myLibraryItem.cid}"),
                null, null)?.use { result ->
            while (result.moveToNext()) {
                val pathColIndex = result.getColumnIndex("article_id")
                val articleJsonColIndex = result.getColumnIndex("article_json")
                val cid = result.getString(pathColIndex)
                // Parsing throws if the stored text is not a JSON object.
                val articleJson = JsonParser.parseString(result.getString(articleJsonColIndex)).asJsonObject
                // The LinkedHashMap keeps cursor row order, and for a repeated article id the
                // later row's JSON replaces the earlier one.
                articles[cid] = articleJson
            }
        }
        return articles
    }
}
