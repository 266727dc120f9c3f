package process

import android.content.Context
import api.ApiProvider
import api.ApiProviderImpl
import api.KymProvider
import app.provider.GeneralInfo
import com.google.gson.Gson
import dagger.internal.Factory
import javax.inject.Provider

/** A new service maker over the graph's context, Gson and device info on each get(). */
class ProcessHelperFactory(
    private val generalInfoProvider: Provider<GeneralInfo>,
    private val contextProvider: Provider<*>,
    private val gsonProvider: Provider<Gson>
) : Factory<ApiProvider>, KymProvider {
    override fun get(): ApiProvider =
        ApiProviderImpl(contextProvider.get() as Context, gsonProvider.get(), generalInfoProvider.get())
}
