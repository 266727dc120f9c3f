/*
 * Records on the view model whether the user counts as subscribed (a non-empty list, or an expired
 * holder subscription of type 1), stores the access status and returns its value.
 */
package app.order

import access.IssueAccessStatus
import com.evsanor.pressreader.android.ui.OrderViewModel

class AccessStatusSubscriptionHandler(private val orderViewModel: OrderViewModel):Function2<IssueAccessStatus,List<*>,Any?>{
    override fun invoke(accessStatus: IssueAccessStatus, subscriptionList: List<*>): Any? {
        orderViewModel.subscribed = subscriptionList.isNotEmpty() || orderViewModel.subscriptionHolder.state.subscriptionStatus.let {
            it.isExpired && it.subscriptionType == 1
        }

        orderViewModel.issueAccessStatus = accessStatus
        return accessStatus.value
    }
}
