/*
 * Reads the deep link item held by the reference and dispatches an OpenDeepLink action carrying
 * itemId and that item to the hub view model.
 */
package app.publications

import app.dialogs.MutableRef
import com.evsanor.pressreader.android.deeplinking.DeepLinkItem

class DeepLinkFunction(private val viewModel: PublicationsHubViewModel, private val itemId: String) :
    Function1<MutableRef<DeepLinkItem>, Unit> {
    override fun invoke(p1: MutableRef<DeepLinkItem>) {
        val deepLinkItem = p1.value
        viewModel.dispatch(PublicationsHubViewModel.HubAction.OpenDeepLink(itemId, deepLinkItem))
    }
}
