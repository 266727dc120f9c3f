package billing

import io.reactivex.internal.operators.single.SingleCreate
import w7.m_2

class SubsParamsLambda(val repository: SkuRepository) : (List<Any?>) -> SingleCreate<Any?> {
    override fun invoke(inAppList: List<Any?>): SingleCreate<Any?> {
        val builder = m_2.a_2()
        // Asks for "subs" history; inAppList is passed along so it can be added to the result.
        builder.a = "subs"
        val queryParams = m_2(builder)
        return SingleCreate(InAppQueryEmitter(
            repository,
            queryParams,
            inAppList
        ))
    }

}
