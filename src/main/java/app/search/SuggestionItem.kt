package app.search

import com.google.gson.JsonObject

/**
 * Headers and named rows share one base type so a single suggestion list can hold both.
 */
sealed class SuggestionItem {

    open class SuggestionHeader : SuggestionItem()

    open class NamedItem(open val name: String) : SuggestionItem()


    object HistoryHeader : SuggestionHeader()

    object TrendingHeader : SuggestionHeader()

    object StorySuggestionHeader: SuggestionHeader()

    data class HistoryItem(override val name: String) : NamedItem(name) {
        /** The text that was searched. */
        val value: String
            get() = name
    }

    data class StorySuggestionItem(override val name: String) : NamedItem(name)

    data class TrendingItem(override val name: String) : NamedItem(name) {
        /**
         * A missing "name" key or a non-string value throws here.
         */
        constructor(jsonData: JsonObject) : this(jsonData["name"].asString)
    }

    companion object {
        /** The keywords taken from the search history are the history: its header and its items. */
        val KeywordsHeader: HistoryHeader
            get() = HistoryHeader

        fun Keyword(name: String): HistoryItem = HistoryItem(name)

        /** The searches suggested for the typed text are the story suggestions: their header and items. */
        val QueriesHeader: StorySuggestionHeader
            get() = StorySuggestionHeader

        fun Query(name: String): StorySuggestionItem = StorySuggestionItem(name)

        /** A featured suggestion is a trending item read from its JSON object ("name"). */
        @JvmStatic
        fun Featured(jsonData: JsonObject): TrendingItem = TrendingItem(jsonData)
    }
}
