/*
 * The view model handles each action in one when-branch; SelectDate, OrderCompleted and a forced
 * Refresh look the issue up in the library again before refreshing OK.
 */
package com.evsanor.pressreader.android.ui

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo

/** What the order screen's controls ask its view model (NewOrderViewModel.onAction). */
sealed class OrderAction {
    /**
     * With force false only OK is redrawn, from the library item already held.
     */
    class Refresh(val force: Boolean) : OrderAction()
    object Listen : OrderAction()
    object ToggleFollow : OrderAction()
    object ShowPaymentOptions : OrderAction()
    object CancelDownload : OrderAction()
    class Subscribe(val enabled: Boolean) : OrderAction()
    class IncludeSupplements(val enabled: Boolean) : OrderAction()
    class SelectDate(val info: IssueDateInfo) : OrderAction()
    object PaymentCompleted : OrderAction()
    object OrderCompleted : OrderAction()
}
