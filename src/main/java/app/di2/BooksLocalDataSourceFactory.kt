package app.di2

import app.books.source.BooksLocalDataSource
import app.db.BooksDbAdapter
import app.provider.AppConfiguration
import app.provider.UserSettings
import javax.inject.Provider
import dagger.internal.Factory

/**
 * Builds a new BooksLocalDataSource on every get(), taking configuration, settings and the db
 * adapter fresh from their providers each time.
 */
class BooksLocalDataSourceFactory(
    val module: AppModule,
    val appConfigurationProvider: d_2<AppConfiguration>,
    userSettingsProvider: Components.AppComponent.UserSettingsProvider,
    booksDbAdapterProvider: BooksDbAdapterFactory
) : d_2<BooksLocalDataSource> {

    val userSettingsProvider: a_2<UserSettings> = userSettingsProvider
    val booksDbAdapterProvider: a_2<BooksDbAdapter> = booksDbAdapterProvider

    override fun get(): BooksLocalDataSource {
        return BooksLocalDataSource(
            appConfigurationProvider.get(),
            userSettingsProvider.get(),
            booksDbAdapterProvider.get()
        )
    }
}
