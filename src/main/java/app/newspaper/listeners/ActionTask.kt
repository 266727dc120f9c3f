/*
 * Runs one of four UI actions, chosen by kind, when the Rx Action fires. The target object is cast
 * to the type that kind needs: a newspaper view, an auto-delivery subscription, a gift view
 * holder, or a clear-history item factory. Each branch works only on that object.
 */
package app.newspaper.listeners

import android.view.View
import app.catalog2.GiftViewHolder
import app.consumers.IndexedConsumer
import app.di2.AppContainer
import app.search2.ClearHistoryItemFactory
import app.subscription.AutoDeliverySubscription
import app.subscriptions.SubscriptionSync
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.NewspaperView

class ActionTask(private val kind: Int, private val fragment: Any?) : io.reactivex.functions.Action {

    /**
     * fragment must match kind, or the cast throws ClassCastException. Every value other than 0, 1
     * and 2 takes the search branch.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val view = fragment as NewspaperView
                // Nothing happens when there is no render view. The display box is updated before
                // the redraw is posted, so the repaint uses the new box.
                view.renderView?.let {
                    it.getDisplayBox().update()
                    view.renderView!!.postInvalidate()
                }
            }

            1 -> {
                val subscription = fragment as AutoDeliverySubscription
                SubscriptionSync.removeSubscription(subscription, false, true)
            }

            2 -> {
                val viewHolder = fragment as GiftViewHolder
                viewHolder.gift.opened = true
                // This line reads issueKey through newspaperInfo!!, so the gift must carry issue
                // info. It also marks the gift opened before the lookup starts.
                val single = AppContainer.getInstance()
                    .getCacheManager()
                    .getItem(viewHolder.gift.newspaperInfo!!.issueKey)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                // A lookup error goes to Functions.ON_ERROR_MISSING. The observer is added to the
                // holder's disposables so it can be disposed with the holder's other
                // subscriptions.
                val observer = io.reactivex.internal.observers.ConsumerSingleObserver(IndexedConsumer(2, viewHolder), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING)
                single.subscribe(observer)
                viewHolder.disposables.add(observer)
                viewHolder.openButton.visibility = View.GONE
                viewHolder.thumbnailTitle.setText(R.string.menu_issue_open)
                viewHolder.dismissProgress()
                viewHolder.callbacks?.let { callbacks ->
                    viewHolder.gift.newspaperInfo?.let { callbacks.openIssue(it) }
                }
            }

            else -> {
                val factory = fragment as ClearHistoryItemFactory
                factory.owner.searchView.let {
                    // Together with the inner check, suggestions are hidden only when the input is
                    // focused and its popup is showing.
                    if (!it.collapsed || it.searchInput.isFocused()) {

                        if (it.searchInput.isFocused && it.searchInput.isPopupShowing()) {
                            it.hideSuggestions(true)
                        }
                    }
                }
            }
        }
    }
}
