/*
 * Collects co-branding load results and posts each successful entity to the view model's
 * coBranding LiveData.
 */
package app.publications

import app.model.CoBranding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class CoBrandingLoader(private val viewModel: PublicationsListViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // collectLatest cancels an unfinished handler when a newer result arrives; a failed result
        // gives null and leaves the previous value.
        viewModel.getCoBrandingUseCases.load().collectLatest { result ->
            val entity = result.getOrNull()
            if (entity != null) {
                // Missing image URLs become an empty list; postValue allows posting from this
                // coroutine off the main thread.
                viewModel.coBranding.postValue(CoBranding(entity.imageUrls ?: emptyList(), entity.backgroundColor, entity.title, entity.subtitle, entity.link))
            }
        }
    }
}
