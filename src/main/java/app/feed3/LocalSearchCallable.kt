package app.feed3

import app.db.QueryHelper
import com.google.android.gms.internal.ads.lr_2
import com.google.gson.JsonParser
import feed.FeedItemModel
import java.util.concurrent.Callable

/**
 * The offline search of a search feed: the downloaded articles whose stored JSON holds the query
 * text, as article rows. It is one page, so the feed's end is reached.
 */
class LocalSearchCallable(private val feed: SearchFeed) : Callable<List<FeedItemModel>> {
    override fun call(): List<FeedItemModel> {
        feed.endReached = true
        val text = feed.searchParams.text
        val items = ArrayList<FeedItemModel>()
        if (text.isNullOrEmpty()) {
            return items
        }
        QueryHelper.rawQuery(
            "SELECT article_json FROM issue_articles WHERE article_json LIKE ?",
            arrayOf("%$text%")
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                try {
                    val article = JsonParser.parseString(cursor.getString(0)).asJsonObject
                    val item = com.google.gson.JsonObject()
                    item.addProperty("Type", 1)
                    item.add("Data", article)
                    lr_2.a(item, true)?.let(items::add)
                } catch (e: Exception) {
                    timber.log.Timber.e(e)
                }
            }
        }
        return items
    }
}
