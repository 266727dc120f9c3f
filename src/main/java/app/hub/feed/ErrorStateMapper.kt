/*
 * Rewrites publication-data resources for display, turning empty results and non-error states into
 * loading and any error into a single retryable connection error.
 */
package app.hub.feed

import com.hola.ipad.stdviewer.R
import publication.PublicationData
import app.dialogs.Resource
import app.dialogs.isError

class ErrorStateMapper(private val owner: PublicationsHubViewModel) :
    (Resource<PublicationData>) -> Resource<PublicationData> {

    override fun invoke(resource: Resource<PublicationData>): Resource<PublicationData> {
        val isEntitledPayload = owner.hasPendingFilter
        // When latest issues are shown and hasPendingFilter is false, the resource passes through
        // untouched; a null flag does not count as false here.
        if (owner.showLatestIssues && isEntitledPayload != null && !isEntitledPayload) return resource

        // A success with all three lists empty becomes a fresh Loading, so the view keeps waiting
        // instead of showing nothing.
        return when (resource) {
            is Resource.Success<PublicationData> ->
                if (resource.data.issues.isNotEmpty()
                    || resource.data.latestIssues.isNotEmpty()
                    || resource.data.newspapers.isNotEmpty() )
                    resource
                else
                Resource.Loading()
            else ->
                if (resource.isError)
                    // The original error message is replaced by the localized connection string.
                    Resource.Error(
                        message = owner.resourcesManager.getString(R.string.error_connection),
                        retryable = true
                    )
                else
                    Resource.Loading()
        }
    }
}
