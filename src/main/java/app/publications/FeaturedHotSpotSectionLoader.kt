/*
 * Follows the featured-by-hotspot stream: each mapped result is stored on the view model, then the
 * featured content is fetched and observed so sections are rebuilt.
 */
package app.publications

import app.flow.mapResult
import app.model.FeaturedByHotSpot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach

internal class FeaturedHotSpotSectionLoader(private val viewModel: PublicationsHubViewModel) : suspend (CoroutineScope) -> Unit {

    /**
     * collect() with no action suspends the caller for as long as the upstream flows keep running.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        // Keeps the latest featured-by-hotspot result and refreshes the sections whenever the featured content changes
        mapResult(viewModel.getCoBrandingUseCases.observe()) { entity ->
            FeaturedByHotSpot(entity.id, entity.title, entity.description, entity.imageUrl, entity.url, entity.hotSpotId, entity.hotSpotName)
        }
            .onEach { viewModel.featuredByHotSpot = it }
            .flatMapLatest {
                // flatMapLatest cancels the previous fetch and observation when a new hotspot
                // result arrives, so only the latest one drives section updates.
                viewModel.featuredContentRepository.fetchFeatured().flatMapLatest {
                    viewModel.featuredContentRepository.observeFeatured { viewModel.updateSections() }
                }
            }
            .collect()
    }
}
