package app.db

import app.dialogs.Presenter

/** The books' access to the app's database, through its SQLite helper. */
class BooksDbAdapter(val databaseHelper: Presenter)
