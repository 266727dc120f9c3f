/*
 * Logs uncaught exceptions, then passes them to the failing thread's ThreadGroup, logging any
 * exception that dispatch itself throws.
 */
package app.di2;

import java.util.Objects;

import logging.Logger;

public final class CrashReportingHandler implements java.lang.Thread.UncaughtExceptionHandler {
    public final java.lang.Thread.UncaughtExceptionHandler defaultHandler;

    public CrashReportingHandler(java.lang.Thread.UncaughtExceptionHandler handler) {
        this.defaultHandler = handler;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // The wrapped handler is restored first, so any later uncaught exception goes straight to
        // it instead of passing through this handler again.
        Thread.setDefaultUncaughtExceptionHandler(this.defaultHandler);
        Object[] args = new Object[0];
        Logger.instance.error(e, "UncaughtException", args);
        try {
            ThreadGroup threadGroup = t.getThreadGroup();
            Objects.requireNonNull(threadGroup);
            threadGroup.uncaughtException(t, e);
        } catch (Exception dispatchError) {
            Object[] errorArgs = new Object[0];
            Logger.instance.error(dispatchError, "UncaughtException", errorArgs);
        }

    }
}
