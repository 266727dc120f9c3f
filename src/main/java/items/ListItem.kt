package items

/** A row of a result list (search results: SearchResultItem). */
interface ListItem
