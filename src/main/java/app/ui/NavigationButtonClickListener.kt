/*
 * Handles taps on a NavigationBarButton. Taps are ignored when the button is disabled, has no
 * click listener or has no tab type. Otherwise the listener records the tab's title with the
 * tracker, runs the button's own listener and then posts a NavigationTabClickedEvent.
 */
package app.ui

import android.view.View
import app.di2.AppContainer
import app.events.NavigationTabClickedEvent
import app.navigation.NavigationTabs
import bus.EventBus
import com.evsanor.pressreader.android.view.NavigationBarButton

class NavigationButtonClickListener(val button: NavigationBarButton) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (button.clickListener != null && button.isEnabled) {
            val tabType = button.tabType
            if (tabType != null) {
                // The MORE tab is never tracked, and tracking is also skipped when no title
                // provider is set.
                if (tabType !== NavigationTabs.TabType.MORE) {
                    val titleProvider = button.titleProvider
                    if (titleProvider != null) {
                        val title = titleProvider.getTitle(tabType)
                        AppContainer.getInstance().trackerProvider
                            .trackTabSelected(title)
                    }
                }
                val listener = button.clickListener
                if (listener != null) {
                    listener.onClick(view)
                }
                // This is posted after the button's own listener has run.
                EventBus.instance.post(NavigationTabClickedEvent())
            }
        }
    }
}
