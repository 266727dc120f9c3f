package app.order

import access.IssueAccessStatus
import billing.SkuTransforms
import io.reactivex.Single
import com.evsanor.pressreader.android.ui.OrderViewModel

internal class AccessStatusSkuLoader(private val orderViewModel:OrderViewModel) : Function1<IssueAccessStatus, Single<*>> {

    override fun invoke(issueAccessStatus: IssueAccessStatus): Single<*> {

        // With no SKUs there is nothing to observe, so the status goes straight to Single.just
        // unchanged.
        return issueAccessStatus.takeIf {
            it.skuList().isNotEmpty()
        }?.let {
            orderViewModel.skuRepository.observeSkus(it.skuList()).map(SkuTransforms.skuDetailsMapper).map(DownloadState(issueAccessStatus))
        } ?: Single.just(issueAccessStatus)


    }
}
