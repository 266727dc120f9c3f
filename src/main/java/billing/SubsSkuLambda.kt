package billing

import ov.b_2

class SubsSkuLambda(
    val repository: SkuRepository,
    val skuList: List<String>
) : (Boolean) -> b_2<Any?> {
    /**
     * The loading flag is not read; every call builds a new source over skuList.
     */
    override fun invoke(loading: Boolean): b_2<Any?> = b_2(SkuListSource(repository, skuList))
}
