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

    data class HistoryItem(override val name: String) : NamedItem(name)

    data class StorySuggestionItem(override val name: String) : NamedItem(name)

    data class TrendingItem(override val name: String) : NamedItem(name) {
        /**
         * A missing "name" key or a non-string value throws here.
         */
        constructor(jsonData: JsonObject) : this(jsonData["name"].asString)
    }
}
