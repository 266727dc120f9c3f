package app.catalog

import app.dialogs.Resource
import com.evsanor.pressreader.android.core.Service
import io.reactivex.android.schedulers.AndroidSchedulers

/** The service's cids arrived: stores them and lets the owner rebuild, on the main thread. */
class OnCidsLoadedLambda(
    private val loader: CatalogRepository,
    private val completion: (Any?) -> Unit,
    private val service: Service
) : (List<String>) -> Unit {
    override fun invoke(cids: List<String>) {
        AndroidSchedulers.mainThread().scheduleDirect {
            loader.cids = Resource.Success(cids, false)
            completion(service)
        }
    }
}
