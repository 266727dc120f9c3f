/*
 * Ignores the loading flag and returns a Single created from a source for this repository and SKU
 * list.
 */
package billing

import io.reactivex.internal.operators.single.SingleCreate

class SubsSkuLambda(
    val repository: SkuRepository,
    val skuList: List<String>
) : (Boolean) -> SingleCreate<Any?> {
    override fun invoke(loading: Boolean): SingleCreate<Any?> = SingleCreate(SkuListSource(repository, skuList))
}
