package com.evsanor.pressreader.android.core.analytics.customprofiles

class IssueErrorReporter(private val logger: p10.a_2.a_3) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        // The value must be a Throwable, or the cast throws.
        logger.d(value as Throwable)
    }
}
