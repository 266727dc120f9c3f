package services

import com.evsanor.pressreader.android.core.Service
import io.reactivex.Single

/** The name a service is shown under. */
object ServiceTitles {

    /** The service's name; empty for no service or an unnamed one. */
    @JvmStatic
    fun load(service: Service?): Single<String> = Single.fromCallable { service?.name ?: "" }

    /** The same, as the publications view model's title loader calls it (CatalogTitleLoader). */
    fun loadTitle(service: Service?): Single<String> = load(service)
}
