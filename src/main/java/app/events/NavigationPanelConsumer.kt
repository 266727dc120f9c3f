/*
 * Kinds 0 to 2 call target as a one-argument function. Any other kind treats target as the
 * navigation panel and passes the emitted Resource to its static handleResource.
 */
package app.events

import app.dialogs.Resource
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel

class NavigationPanelConsumer(private val kind: Int, private val target: Any) : io.reactivex.functions.Consumer<Any> {
    override fun accept(p0: Any) {
        when (kind) {
            0 -> (target as (Any) -> Any).invoke(p0)
            1 -> (target as (Any) -> Any).invoke(p0)
            2 -> (target as (Any) -> Any).invoke(p0)
            else -> NewspaperViewNavigationPanel.handleResource(target as NewspaperViewNavigationPanel, p0 as Resource<*>)
        }
    }
}
