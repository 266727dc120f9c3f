package app.search

import android.content.Context
import com.google.gson.Gson
import javax.inject.Provider

/**
 * Supplies the search features' storage: the context and Gson from the app graph.
 */
class SearchModule(val contextProvider: Provider<Context>, val gsonProvider: Provider<Gson>) {

    /**
     * A new storage over the current context and Gson on every call.
     */
    fun provideNightEditionStorage(): NightEditionStorage =
        NightEditionStorage(contextProvider.get(), gsonProvider.get())
}
