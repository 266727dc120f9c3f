/*
 * Single source that, on subscribe, starts an asynchronous purchase-history query with the given
 * params. The history listener later succeeds the emitter with the records combined with the
 * in-app list passed in.
 */
package billing

import io.reactivex.SingleOnSubscribe
import io.reactivex.internal.operators.single.SingleCreate
import com.android.billingclient.api.QueryPurchaseHistoryParams
import io.reactivex.SingleEmitter

class InAppQueryEmitter(
    val repository: SkuRepository,
    val params: QueryPurchaseHistoryParams,
    val inAppList: List<Any?>
) : SingleOnSubscribe<Any?> {
    override fun subscribe(emitter: SingleEmitter<Any?>) {
        repository.billingClient.queryPurchaseHistoryAsync(
            params,
            PurchaseHistoryListener(repository,
                emitter,
                inAppList
            )
        )
    }
}
