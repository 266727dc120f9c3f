/*
 * Serves ViewModelProvider requests from a map of ViewModel classes to providers.
 */
package app.di2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class ViewModelFactory(
    val viewModels: Map<Class<out ViewModel>, Provider<ViewModel>>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // An exact key wins. Failing that, it takes the first entry whose key is a subclass of
        // modelClass, in the map's iteration order. With no match it throws
        // IllegalArgumentException.
        val viewModelProvider = viewModels[modelClass]
            ?: viewModels.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value
            ?: throw IllegalArgumentException("unknown model class $modelClass")
        try {
            @Suppress("UNCHECKED_CAST")
            return viewModelProvider.get() as T
        } catch (e: Exception) {
            timber.log.Timber.Forest.e(e)
            throw RuntimeException(e)
        }
    }
}
