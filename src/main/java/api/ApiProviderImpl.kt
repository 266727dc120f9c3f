package api

import android.content.Context
import app.network.ServiceProvider
import app.provider.GeneralInfo
import com.google.gson.Gson

/** The services over the server path, with the app's user agent and Gson (app.network.ServiceProvider). */
class ApiProviderImpl(context: Context, gson: Gson, generalInfo: GeneralInfo) : ApiProvider {
    private val services = ServiceProvider(context, gson, generalInfo)

    override fun <T> create(service: Class<T>): T = services.create(service)
}
