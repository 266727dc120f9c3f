package app.di3

import android.content.Context
import app.provider.GeneralInfo
import com.google.gson.Gson
import dagger.internal.Factory
import javax.inject.Provider
import kk.SearchFilters

/**
 * Makes the SearchFilters from the context, general info and Gson of the app graph.
 */
class SearchFiltersFactory(
    @JvmField val module: ExecutorModule,
    private val contextProvider: Provider<Context>,
    private val generalInfoProvider: Provider<GeneralInfo>,
    private val gsonProvider: Provider<Gson>
) : Factory<SearchFilters> {
    override fun get(): SearchFilters = SearchFilters(contextProvider.get(), generalInfoProvider.get(), gsonProvider.get())
}
