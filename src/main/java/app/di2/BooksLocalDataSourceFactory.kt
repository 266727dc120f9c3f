package app.di2

import app.books.source.BooksLocalDataSource
import app.db.BooksDbAdapter
import app.provider.AppConfiguration
import app.provider.UserSettings
import app.di4.AppGraph as Components
import javax.inject.Provider
import dagger.internal.Factory

/**
 * Builds a new BooksLocalDataSource on every get(), taking configuration, settings and the db
 * adapter fresh from their providers each time.
 */
class BooksLocalDataSourceFactory(
    val module: AppModule,
    val appConfigurationProvider: Factory<AppConfiguration>,
    userSettingsProvider: Components.AppComponent.UserSettingsProvider,
    booksDbAdapterProvider: BooksDbAdapterFactory
) : Factory<BooksLocalDataSource> {

    val userSettingsProvider: Provider<UserSettings> = userSettingsProvider
    val booksDbAdapterProvider: Provider<BooksDbAdapter> = booksDbAdapterProvider

    override fun get(): BooksLocalDataSource {
        return BooksLocalDataSource(
            appConfigurationProvider.get(),
            userSettingsProvider.get(),
            booksDbAdapterProvider.get()
        )
    }
}
