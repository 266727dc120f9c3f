package app.di2

import android.content.Context
import app.dialogs.PublisherRepository
import javax.inject.Provider

/** Makes a PublisherRepository for the context the provider gives, on each call. */
class PublisherRepositoryFactory(
    private val module: AppModule,
    private val contextProvider: Provider<Context>
) : dagger.internal.Factory<PublisherRepository> {

    override fun get(): PublisherRepository = PublisherRepository(contextProvider.get())
}
