package app.publications

import app.config.CoBrandingConfig
import app.coroutines.collectResult
import app.flow.mapResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Collects the co-branding configuration and updates [PublicationsHubViewModel] state.
 */
class AddCoBrandingSectionJob(private val viewModel: PublicationsHubViewModel) {

    suspend fun run() {
        // Null colors become an empty list, so CoBrandingConfig always gets a list; the other
        // fields pass through unchanged.
        viewModel.getCoBrandingUseCases().mapResult { entity ->
            val colors = entity.colors ?: emptyList()
            val colorAngle = entity.colorAngle
            val textColor = entity.textColor
            val logoSvg = entity.logoSvg
            val bannerText = entity.bannerText
            CoBrandingConfig(colors, colorAngle, textColor, logoSvg, bannerText)
        }.collectResult { result ->
            // Updates the co-branding result and reloads the sections on the main thread
            withContext(Dispatchers.Main) {
                viewModel.coBrandingResult = result
                // Runs after coBrandingResult is assigned, so the reload sees the new result.
                viewModel.loadSections()
            }
        }
    }
}
