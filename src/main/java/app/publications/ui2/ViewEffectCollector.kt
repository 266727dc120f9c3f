/*
 * Collects hub actions from the flow and hands each one, in arrival order, to a single
 * ViewEffectHandler made for this collect call; it suspends until the flow ends or is cancelled.
 */
package app.publications.ui2

import app.publications.PublicationsHubViewModel
import com.evsanor.pressreader.android.publications.fragment.PublicationsHubFragment
import kotlinx.coroutines.flow.Flow

class ViewEffectCollector(
  private val flow: Flow<PublicationsHubViewModel.HubAction>,
  private val fragment: PublicationsHubFragment,
) {
  suspend fun collect() {
    val handler = ViewEffectHandler(fragment)
    flow.collect { handler.handle(it) }
  }
}
