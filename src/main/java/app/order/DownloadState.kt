package app.order

import access.IssueAccessStatus
import billing.PeriodOffer

/** Gives each product of the access status the store's offer for its SKU (none where the store has none). */
class DownloadState(private val accessStatus: IssueAccessStatus) : io.reactivex.functions.Function<Map<String, PeriodOffer>, IssueAccessStatus> {
    override fun apply(offers: Map<String, PeriodOffer>): IssueAccessStatus {
        accessStatus.products.forEach { product -> product.sku?.let { product.productDetails = offers[it] } }
        return accessStatus
    }
}
