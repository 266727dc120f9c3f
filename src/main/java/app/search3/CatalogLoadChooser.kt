package app.search3

import app.api.CatalogApi
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogIssue

class CatalogLoadChooser(
    private val catalogs: ArrayList<CatalogIssue>,
    private val service: Service,
    private val owner: NewspaperCatalogRepository
) : (Boolean) -> bv.s_2<*> {

    /**
     * True returns the given catalogs as they are; false fetches the service catalog and passes it
     * to CategoryFilterLoader as categories.
     */
    override fun invoke(isCatalogEmpty: Boolean): bv.s_2<*> =
        if (isCatalogEmpty) {
            bv.s_2.j(catalogs)
        } else {
            val fetched = ov.m_2(CatalogApi.fetchCatalog(service), ServiceResultMapper(ServiceFetchLambda(service)))
                .m()
                .r(xv.a_2.c)
            val categoryFilterLoader = CategoryFilterLoader(service, owner)
            ov.m_2(fetched, { categoryFilterLoader(it) })
        }
}
