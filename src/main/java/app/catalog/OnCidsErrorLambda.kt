package app.catalog

import app.dialogs.Resource
import io.reactivex.android.schedulers.AndroidSchedulers

/** The cids load failed: both states become a retryable error, then the owner rebuilds. */
class OnCidsErrorLambda(
    private val loader: CatalogRepository,
    private val completion: (Any?) -> Unit
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        AndroidSchedulers.mainThread().scheduleDirect {
            val message = error.message ?: error.toString()
            loader.newspapers = Resource.Error(message, true)
            loader.cids = Resource.Error(message, true)
            completion(error)
        }
    }
}
