/*
 * Receives Rx items and routes them by kind. Kinds 0 to 2 forward each item unchanged to a target
 * function. Any other kind treats the target as a GiftViewHolder and the item as a link: it
 * dismisses the holder, launches the link through the activity launcher for the activity found
 * from the holder's view context, and then records a Campaign click with the campaign id.
 */
package subscriptions

import analytics.Analytics
import app.catalog2.GiftViewHolder
import app.di2.AppContainer as AppContext
import app.navigation.NavigationController
import io.reactivex.functions.Consumer

class DispatchConsumer(
    private val kind: Int,
    private val target: Any?) : Consumer<Any?> {
    override fun accept(o: Any?) {
        when (kind) {

            0 -> {
                (target as (Any?) -> Any?)(o)
            }
            1 -> {
                (target as (Any?) -> Any?)(o)
            }
            2 -> {
                (target as (Any?) -> Any?)(o)
            }
            else -> {
                (target as GiftViewHolder).apply {
                    // An item that is not a String fails this cast before dismiss runs.
                    val link = o as String
                    dismiss()
                    val launcher = AppContext.instance.activityLauncher
                    val activity = NavigationController.getActivity(itemView.context)
                    launcher.launch(activity, "", link)
                    // Tracking runs after the launch, so a launch that throws records no click.
                    AppContext.instance.analyticsTracker.trackClick(Analytics.Source.Campaign, campaign.id)
                }
            }
        }
    }
}
