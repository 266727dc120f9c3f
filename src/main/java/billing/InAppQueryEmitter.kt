package billing

import io.reactivex.SingleOnSubscribe
import io.reactivex.internal.operators.single.SingleCreate
import w7.m_2
import io.reactivex.SingleEmitter

class InAppQueryEmitter(
    val repository: SkuRepository,
    val params: m_2,
    val inAppList: List<Any?>
) : SingleOnSubscribe {
    override fun subscribe(emitter: SingleEmitter) {
        // The listener emits the returned history with inAppList added after it.
        repository.billingClient.g(
            params,
            PurchaseHistoryListener(repository,
                emitter,
                inAppList
            )
        )
    }
}
