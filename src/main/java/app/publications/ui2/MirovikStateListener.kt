package app.publications.ui2

import android.view.View
import app.mirovik.MirovikController
import com.evsanor.pressreader.android.core.mirovik.ui.HotSpotFloatingButton
import com.evsanor.pressreader.android.publications.fragment.PublicationsListFragment
import com.hola.ipad.stdviewer.R
import hotspot.HotSpotState

/** A hotspot status change shows or hides the list's hotspot button, while the list's view lives. */
class MirovikStateListener(private val view: View, private val fragment: PublicationsListFragment) : MirovikController.StatusListener<Any?> {
    override fun accept(p1: Any?) {
        val state = (p1 as? android.util.Pair<*, *>)?.first as? HotSpotState ?: return
        if (fragment.view === view) view.post { view.findViewById<HotSpotFloatingButton>(R.id.hotSpot)?.update(state) }
    }
}
