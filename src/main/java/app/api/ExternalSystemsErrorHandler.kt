package app.api

import io.reactivex.functions.Function
import providers.ProviderInfo
import timber.log.Timber

/**
 * A failed profile/ExternalSystems call is only logged: the account then shows no linked systems.
 */
class ExternalSystemsErrorHandler : Function<Throwable, Map<String?, ProviderInfo?>> {
    override fun apply(error: Throwable): Map<String?, ProviderInfo?> {
        Timber.e(error)
        return emptyMap()
    }
}
