package app.provider

import android.content.Context
import java.util.Locale
import javax.inject.Provider

/**
 * The locale the app's texts are in: the first locale of the context's configuration, read on
 * each call (the ads log takes it).
 */
class LocalizationFactory(
    private val contextProvider: Provider<Context>
) : dagger.internal.Factory<Locale> {

    override fun get(): Locale = contextProvider.get().resources.configuration.locales[0]
}
