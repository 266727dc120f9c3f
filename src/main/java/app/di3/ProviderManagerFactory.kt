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

    /** The feature graph's form: it passes its network module; the module is not read either way. */
    constructor(
        module: app.di2.NetworkModule,
        contextProvider: javax.inject.Provider<Context>,
        generalInfoProvider: javax.inject.Provider<GeneralInfo>,
        gsonProvider: javax.inject.Provider<Gson>
    ) : this(AppModule(), contextProvider, generalInfoProvider, gsonProvider) {
        networkModule = module
    }

    /** The network module the feature graph built this with (null in the app graph's form). */
    var networkModule: app.di2.NetworkModule? = null
        private set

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
