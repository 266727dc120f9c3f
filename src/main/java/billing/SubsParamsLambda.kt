/*
 * Maps the in-app list from the previous step to a Single that queries subscription purchase
 * history. That Single emits the history followed by the in-app list. New query params are built
 * on every call.
 */
package billing

import io.reactivex.internal.operators.single.SingleCreate
import com.android.billingclient.api.QueryPurchaseHistoryParams

class SubsParamsLambda(val repository: SkuRepository) : (List<Any?>) -> SingleCreate<Any?> {
    override fun invoke(inAppList: List<Any?>): SingleCreate<Any?> {
        val builder = QueryPurchaseHistoryParams.newBuilder()
        builder.setProductType("subs")
        val queryParams = builder.build()
        return SingleCreate(InAppQueryEmitter(
            repository,
            queryParams,
            inAppList
        ))
    }

}
