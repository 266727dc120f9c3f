package app.search

import com.evsanor.pressreader.android.core.Service

/** The catalog source of one service, as the publication lists query it (see CatalogLoader). */
class ServiceCatalogSource private constructor(private val loader: CatalogLoader) {

    /** True when the service's local catalog holds no newspapers; blocking. */
    fun fetch(): Boolean = loader.load()

    companion object {
        @JvmStatic
        fun forService(service: Service, isActiveService: Boolean): ServiceCatalogSource =
            ServiceCatalogSource(CatalogLoader.create(service, isActiveService))
    }
}
