/*
 * Runs hub-action collection only while the owner is resumed: repeatOnLifecycle starts a fresh
 * ViewEffectCollector each time RESUMED is reached and cancels it when the owner drops below that
 * state.
 */
package app.publications.ui2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.publications.PublicationsHubViewModel
import com.evsanor.pressreader.android.publications.fragment.PublicationsHubFragment
import kotlinx.coroutines.flow.Flow

class PublicationsHubCollector(
  private val owner: LifecycleOwner,
  private val flow: Flow<PublicationsHubViewModel.HubAction>,
  private val fragment: PublicationsHubFragment,
) {

  /**
   * Suspends until the owner's lifecycle reaches DESTROYED.
   */
  suspend fun collect() {
    owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
      ViewEffectCollector(flow, fragment).collect()
    }
  }
}
