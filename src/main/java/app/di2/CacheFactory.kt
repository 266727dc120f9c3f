package app.di2

import app.db.BooksDbAdapter
import app.dialogs.Presenter

class CacheFactory (val module : DatabaseModule, databaseHelperSource: AppComponentFactory.AppComponentImpl.DatabaseHelperProvider ): vu.d_2<BooksDbAdapter> {
    val databaseHelperSource: aw.a_2<Presenter> = databaseHelperSource
    /**
     * A new adapter per get(); the concrete DatabaseHelperProvider is held as a Presenter
     * provider.
     */
    override fun get(): BooksDbAdapter =
        BooksDbAdapter(databaseHelperSource.get())
}
