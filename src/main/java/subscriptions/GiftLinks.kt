package subscriptions

import android.app.Activity
import app.catalog2.GiftViewHolder
import app.di2.AppContainer
import app.model.GiftInfo

/** Opens links the app is handed (a gift's direct link) through the app's navigation controller. */
class LinkLauncher {
    /** Opens url from activity; title names the page where the link is shown in the app. */
    fun launch(activity: Activity?, title: String?, url: String?) {
        AppContainer.getInstance().getNotificationsRepository().openUrl(activity, url)
    }
}

private val linkLauncher = LinkLauncher()

internal val AppContainer.activityLauncher: LinkLauncher
    get() = linkLauncher

/** Closes the row's progress dialog once the gift's link arrived. */
internal fun GiftViewHolder.dismiss() = dismissProgress()

/** The gift the row shows, the campaign its link click is tracked under. */
internal val GiftViewHolder.campaign: GiftInfo
    get() = gift

/**
 * The subscriptions table keeps no date: the order's item id grows with each order placed, so it
 * orders subscriptions by when they were made (JUDGMENT).
 */
internal val app.subscription.AutoDeliverySubscription.date: Long
    get() = subscriptionId
