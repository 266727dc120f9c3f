package app.reader

/** What an open of the library's reader flow comes to (TypedResultMapper's types other than 0). */
interface ReaderResult
