/*
 * get branches on kind. 0 builds a new lenient Gson. Any other value casts source to a provider of
 * the ViewModel-class-to-provider map and wraps that map in a ViewModelFactory. Both companion
 * builders pass the ViewModel kind, so the Gson branch is reached only through the constructor
 * with 0.
 */
package app.di3

import androidx.lifecycle.ViewModel
import com.google.android.gms.internal.ads.iv0
import com.google.gson.GsonBuilder
import app.di2.ViewModelFactory

class GsonMapFactory(private val kind: Int, private val source: Any) : dagger.internal.Factory<Any> {

    companion object {
        private const val KIND_GSON = 0
        private const val KIND_VIEW_MODEL = 1

        @JvmStatic
        fun create2(source: dagger.internal.Factory<Map<Class<out ViewModel>, javax.inject.Provider<ViewModel>>>) =
            GsonMapFactory(KIND_VIEW_MODEL, source)

        /** The ViewModel branch over a map-of-providers factory (dagger's MapProviderFactory, as AppGraph builds it). */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun create(source: dagger.internal.Factory<*>): dagger.internal.Factory<ViewModelFactory> =
            GsonMapFactory(KIND_VIEW_MODEL, source) as dagger.internal.Factory<ViewModelFactory>
    }

    @Suppress("UNCHECKED_CAST")
    override fun get(): Any = when (kind) {
        KIND_GSON -> {
            // Lenient parsing lets Gson read some non-standard JSON that strict mode rejects.
            val gson = GsonBuilder().setLenient().create()
            iv0.f(gson)
            gson
        }
        else -> ViewModelFactory((source as javax.inject.Provider<Map<Class<out ViewModel>, javax.inject.Provider<ViewModel>>>).get())
    }
}
