package app.api

import app.search3.ServiceFetchCallable
import com.evsanor.pressreader.android.core.Service
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleFromCallable

/** The catalog requests of one service, as Singles the caller schedules. */
object CatalogApi {
    /**
     * Fetches the catalog of service (ServiceFetchCallable) when subscribed; emits what the fetch
     * answers (true when the service's catalog holds nothing).
     */
    @JvmStatic
    fun fetchCatalog(service: Service): Single<Boolean> = SingleFromCallable(ServiceFetchCallable(service))
}
