package app.history

import app.search2.HistoryEntry
import app.search2.SearchDatabase
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/** Reads the past searches kept in the search database's full_text_search_history table. */
object SearchHistory {

    /**
     * Up to limit past searches that start with prefix (an empty prefix takes all), latest first;
     * a text searched several times comes once. The items are HistoryEntry; the list is typed as
     * the keywords loader reads it. Read on the io scheduler.
     */
    @JvmStatic
    fun load(store: SearchDatabase, limit: Int, prefix: String): Single<List<Any>> =
        Single.fromCallable<List<Any>> {
            val entries = ArrayList<Any>()
            store.database.rawQuery(
                "SELECT history_text FROM full_text_search_history WHERE history_text LIKE ? " +
                    "GROUP BY history_text ORDER BY MAX(history_time) DESC LIMIT ?",
                arrayOf("$prefix%", limit.toString())
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    cursor.getString(0)?.let { entries.add(HistoryEntry(it)) }
                }
            }
            entries
        }.subscribeOn(Schedulers.io())
}
