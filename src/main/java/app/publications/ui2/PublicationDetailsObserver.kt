/*
 * Reloads the latest publication through the fragment's view model whenever a profile event
 * arrives, whatever the event holds.
 */
package app.publications.ui2

import app.events.ProfileEvent
import com.evsanor.pressreader.android.publications.fragment.PublicationDetailsFragment

class PublicationDetailsObserver(val fragment: PublicationDetailsFragment) :
    Function1<ProfileEvent, Unit> {
  override fun invoke(p1: ProfileEvent) {
    fragment.viewModel.loadLatestPublication()
  }
}
