package app.di3

import android.content.Context
import com.google.gson.Gson
import app.network.ServiceProvider
import app.provider.GeneralInfo

class ProviderManagerFactory(
    private val module: AppModule,
    contextProvider: vu.d_2<Context>,
    generalInfoProvider: vu.d_2<GeneralInfo>,
    gsonProvider: vu.d_2<Gson>
) : vu.d_2<ServiceProvider> {

    private val contextProvider: aw.a_2<Context> = contextProvider
    private val generalInfoProvider: aw.a_2<GeneralInfo> = generalInfoProvider
    private val gsonProvider: aw.a_2<Gson> = gsonProvider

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
