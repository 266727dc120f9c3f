package readingstats

/**
 * Names a reading session for the reading statistics: the section the reader reads in
 * ("Topnews", "Bookmarks", "Search", "Articles") and the kind of session (1 for a feed of
 * article cards).
 */
class ReadingSessionInfo(val name: String, val kind: Int)
