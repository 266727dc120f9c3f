package items

/** An entry of a list of mixed rows (a search result, a placeholder); it names no members of its own. */
interface ListItem
