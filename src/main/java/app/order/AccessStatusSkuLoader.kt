package app.order

import access.IssueAccessStatus
import billing.SkuTransforms
import bv.s_2
import com.evsanor.pressreader.android.ui.OrderViewModel

internal class AccessStatusSkuLoader(private val orderViewModel:OrderViewModel) : Function1<IssueAccessStatus, s_2<*>> {

    override fun invoke(issueAccessStatus: IssueAccessStatus): s_2<*> {

        // With no SKUs there is nothing to observe, so the status goes straight to s_2.j
        // unchanged.
        return issueAccessStatus.takeIf {
            it.skuList().isNotEmpty()
        }?.let {
            orderViewModel.skuRepository.observeSkus(it.skuList()).map(SkuTransforms.skuDetailsMapper).map(DownloadState(issueAccessStatus))
        } ?: s_2.j(issueAccessStatus)


    }
}
