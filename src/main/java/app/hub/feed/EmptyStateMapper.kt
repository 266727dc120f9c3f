/*
 * Maps publication data to an empty-state flag that is true only when latest issues are hidden and
 * a successful load has no issues, latest issues or newspapers; loading, error or hidden cases
 * give false, wrapped via withData on the input.
 */
package app.hub.feed

import publication.PublicationData
import app.dialogs.Resource

class EmptyStateMapper(private val owner: PublicationsHubViewModel) : (Resource<PublicationData>) -> Resource<Boolean> {
    override fun invoke(publicationData: Resource<PublicationData>): Resource<Boolean> {
        var z = false
        if (!owner.showLatestIssues && publicationData is Resource.Success<PublicationData>) {
            with(publicationData.data) {
                if (issues.isEmpty() && latestIssues.isEmpty() && newspapers.isEmpty()) {
                    z = true
                }
            }
        }
        return publicationData.withData(z)
    }
}
