/*
 * Creates a new BooksDbAdapter on each get(), wrapping the Presenter that the component's database
 * helper provider returns.
 */
package app.di2

import app.db.BooksDbAdapter
import app.dialogs.Presenter

class CacheFactory (val module : DatabaseModule, databaseHelperSource: AppComponentFactory.AppComponentImpl.DatabaseHelperProvider ): dagger.internal.Factory<BooksDbAdapter> {
    val databaseHelperSource: javax.inject.Provider<Presenter> = databaseHelperSource
    override fun get(): BooksDbAdapter =
        BooksDbAdapter(databaseHelperSource.get())
}
