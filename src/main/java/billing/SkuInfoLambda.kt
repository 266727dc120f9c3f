package billing

import io.reactivex.internal.operators.single.SingleCreate
import w7.i_2

class SkuInfoLambda(
    val repository: SkuRepository,
    val skuList: List<String>
) : (MutableMap<String, i_2>) -> SingleCreate<Any?> {
    /**
     * Each call wraps the given map, which the collector later fills in place.
     */
    override fun invoke(skuInfoList: MutableMap<String, i_2>): SingleCreate<Any?> =
        SingleCreate(SubsDetailsEmitter(repository, skuList, skuInfoList))
}
