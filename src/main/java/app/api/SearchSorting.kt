package app.api

/** The order of article search results the server is asked for ("Relevance" or "Date"). */
enum class SearchSorting {
    Relevance,
    Date
}
