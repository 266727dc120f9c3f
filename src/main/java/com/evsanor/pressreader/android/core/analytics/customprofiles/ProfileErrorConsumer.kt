package com.evsanor.pressreader.android.core.analytics.customprofiles

import io.reactivex.functions.Consumer

/**
 * The error consumer of a custom-profile request: the error goes to target, a function of one
 * value (an IssueErrorReporter, which logs it). caseIndex names the request kind; every kind
 * hands the error on the same way.
 */
class ProfileErrorConsumer(val caseIndex: Int, val target: Any) : Consumer<Any> {
    @Suppress("UNCHECKED_CAST") override fun accept(value: Any) {
        (target as (Any) -> Unit).invoke(value)
    }
}
