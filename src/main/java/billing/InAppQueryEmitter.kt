package billing

import bv.v_2
import ov.b_2
import w7.m_2

class InAppQueryEmitter(
    val repository: SkuRepository,
    val params: m_2,
    val inAppList: List<Any?>
) : v_2 {
    override fun c(emitter: b_2.a_2) {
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
