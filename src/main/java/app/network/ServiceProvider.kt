package app.network

import android.content.Context
import app.lookup.ClassResolver
import app.provider.GeneralInfo
import com.google.gson.Gson
import com.hola.ipad.stdviewer.R
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Makes the JSON services of the content server (Retrofit interfaces): calls go to the server
 * path, carry the app's user agent, read their answers with the app's Gson and come back as
 * RxJava 2 types. As a ClassResolver it gives the service of a Retrofit interface (the app graph's
 * provider lookup).
 */
class ServiceProvider(context: Context, gson: Gson, generalInfo: GeneralInfo) : ClassResolver {

    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(context.getString(R.string.server_path))
        .client(
            OkHttpClient.Builder()
                .addInterceptor { chain ->
                    chain.proceed(chain.request().newBuilder().header("User-Agent", generalInfo.userAgent).build())
                }
                .build()
        )
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    /** The service of the given Retrofit interface. */
    fun <T> create(service: Class<T>): T = retrofit.create(service)

    override fun <T> resolve(type: Class<T>): T = create(type)
}
