package com.evsanor.pressreader.android.core.analytics.customprofiles

import kotlin.jvm.internal.FunctionReferenceImpl
import logging.Logger

/**
 * Exposes Logger.Sink as a (Throwable) -> Unit; invoking it passes the throwable to the sink's
 * log.
 */
class ThrowableHandlerReference(logger: Logger.Sink) : FunctionReferenceImpl(1, logger, Logger.Sink::class.java, "e", "e(Ljava/lang/Throwable;)V", 0), (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        (receiver as Logger.Sink).log(p1)
    }
}
