/*
 * Provides Gson to the graph: each get() builds a new lenient Gson, passes it to iv0.f and returns
 * that same instance.
 */
package app.di4

import com.google.android.gms.internal.ads.i01
import com.google.android.gms.internal.ads.iv0
import com.google.gson.GsonBuilder

import dagger.internal.Factory as ProviderFactory

class GsonFactory(@JvmField val module: i01): ProviderFactory<Any> {

    override fun get(): Any {
        val gson = GsonBuilder().setLenient().create()
        iv0.f(gson)
        return gson
    }
}
