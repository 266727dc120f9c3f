package app.search3

import app.dialogs.Resource
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogIssue
import com.evsanor.pressreader.android.publications.model.Section

/**
 * Handles an error while loading catalog issues: turns the given resource into an
 * error, stores it for the service and section and passes it to the callback.
 *
 * @param result The resource the error state is made from.
 * @param cache Holds the latest issues per service and section.
 * @param key The Service and Section related to the request.
 * @param onResult Callback that receives the resulting Resource.
 */
class CatalogResultLambda(
    val result: Resource<List<CatalogIssue>>,
    val cache: LatestIssuesRepository,
    val key: Pair<Service, Section>,
    val onResult: (Resource<List<CatalogIssue>>) -> Unit
) : (Throwable) -> Unit {

    /**
     * @param throwable The error that triggered this lambda
     */
    override fun invoke(throwable: Throwable) {
        // Error state with an empty message
        val newResource = Resource.error(result, "", true)
        // Overwrites any entry for this service and section pair, and does so before the callback
        // runs, so the callback sees the cache already holding the error.
        cache.sectionIssueSubjects[key] = newResource
        // The callback receives the same instance that was cached.
        onResult(newResource)
    }
}
