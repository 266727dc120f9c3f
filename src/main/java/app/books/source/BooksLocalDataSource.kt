package app.books.source

import app.db.BooksDbAdapter
import app.provider.AppConfiguration
import app.provider.UserSettings

/** The books kept on the device: the configuration, the reader's settings and the books' database. */
class BooksLocalDataSource(
    val appConfiguration: AppConfiguration,
    val userSettings: UserSettings,
    val booksDbAdapter: BooksDbAdapter
)
