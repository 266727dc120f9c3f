package billing

import ov.b_2
import w7.i_2

class SkuInfoLambda(
    val repository: SkuRepository,
    val skuList: List<String>
) : (MutableMap<String, i_2>) -> b_2<Any?> {
    /**
     * Each call wraps the given map, which the collector later fills in place.
     */
    override fun invoke(skuInfoList: MutableMap<String, i_2>): b_2<Any?> =
        b_2(SubsDetailsEmitter(repository, skuList, skuInfoList))
}
