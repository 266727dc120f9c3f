/*
 * Exposes the e method of Timber.Forest as a one-argument function value, so invoking it with a
 * Throwable logs that throwable as an error through the bound logger.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles

import kotlin.jvm.internal.FunctionReferenceImpl
import timber.log.Timber

class ThrowableHandlerReference(logger: Timber.Forest) : FunctionReferenceImpl(1, logger, Timber.Forest::class.java, "e", "e(Ljava/lang/Throwable;)V", 0), (Throwable) -> Any? {
    override fun invoke(p1: Throwable) {
        (receiver as Timber.Forest).e(p1)
    }
}
