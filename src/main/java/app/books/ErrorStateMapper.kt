/*
 * Sets the parent's featured state to an error built from the previous state; null messages become
 * empty.
 */
package app.books

import app.dialogs.Resource

class ErrorStateMapper(private val parent: CatalogServiceImpl) : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        parent.featuredState = Resource.error(
                resource = parent.featuredState,
                message = error.message ?: "",
                false)
    }
}
