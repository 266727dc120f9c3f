package billing

import ov.b_2
import w7.m_2

class SubsParamsLambda(val repository: SkuRepository) : (List<Any?>) -> b_2<Any?> {
    override fun invoke(inAppList: List<Any?>): b_2<Any?> {
        val builder = m_2.a_2()
        // Asks for "subs" history; inAppList is passed along so it can be added to the result.
        builder.a = "subs"
        val queryParams = m_2(builder)
        return b_2(InAppQueryEmitter(
            repository,
            queryParams,
            inAppList
        ))
    }

}
