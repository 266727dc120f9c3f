package app.di2

import app.db.BooksDbAdapter
import app.dialogs.Presenter

/** A new books adapter per get(), over the database helper the provider gives. */
class BooksDbAdapterFactory(private val databaseHelperSource: javax.inject.Provider<Presenter>) : dagger.internal.Factory<BooksDbAdapter> {
    override fun get(): BooksDbAdapter = BooksDbAdapter(databaseHelperSource.get())
}
