package app.catalog

import app.dialogs.Resource
import com.hola.ipad.stdviewer.R

/**
 * Ends a cids load: keeps its outcome in the repository (the cids, or a retryable connection
 * error) and hands that state to completion.
 */
class CidsLoadedCallback(
    private val repository: CatalogRepository,
    private val completion: (Resource<List<String>>) -> Unit
) : (List<String>?, Throwable?) -> Unit {
    override fun invoke(cids: List<String>?, error: Throwable?) {
        val state: Resource<List<String>> = if (error == null && cids != null) {
            Resource.Success(cids, false)
        } else {
            error?.let { timber.log.Timber.e(it) }
            repository.newspapers = Resource.error(repository.newspapers, repository.resources.getString(R.string.error_connection), true)
            Resource.error(repository.cids, repository.resources.getString(R.string.error_connection), true)
        }
        repository.cids = state
        completion(state)
    }
}
