package app.di3

import android.content.Context
import app.di2.AppModule
import com.google.gson.Gson
import app.network.ServiceProvider
import app.provider.GeneralInfo

class ProviderManagerFactory(
    private val module: AppModule,
    contextProvider: javax.inject.Provider<Context>,
    generalInfoProvider: javax.inject.Provider<GeneralInfo>,
    gsonProvider: javax.inject.Provider<Gson>
) : dagger.internal.Factory<ServiceProvider> {

    private val contextProvider: javax.inject.Provider<Context> = contextProvider
    private val generalInfoProvider: javax.inject.Provider<GeneralInfo> = generalInfoProvider
    private val gsonProvider: javax.inject.Provider<Gson> = gsonProvider

    /**
     * All three providers are resolved on every call; note the constructor order is context, gson,
     * then generalInfo.
     */
    override fun get(): ServiceProvider {
        val context: Context = contextProvider.get()
        val generalInfo: GeneralInfo = generalInfoProvider.get()
        val gson: Gson = gsonProvider.get()
        return ServiceProvider(context, gson, generalInfo)
    }
}
