/*
 * Function that logs each received value, cast to Throwable, through the given Timber logger.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles

class IssueErrorReporter(private val logger: timber.log.Timber.Forest) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        logger.e(value as Throwable)
    }
}
