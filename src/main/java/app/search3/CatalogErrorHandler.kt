/*
 * Records a failed catalog load by turning the view model's current publication results into an
 * error resource.
 */
package app.search3

import app.dialogs.Resource

class CatalogErrorHandler(val owner: PublicationsSearchViewModel) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        owner.publicationResults = Resource.error(owner.publicationResults, it.message ?: "", false)
    }
}
