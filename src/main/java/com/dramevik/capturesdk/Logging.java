package com.dramevik.capturesdk;

import com.dramevik.logging.RemoteLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Component providing logging facilities
 */
public interface Logging {

    /**
     * Log message with tag name.
     */
    void log(String tag, Object msg);

    /**
     * RemoteLogger for MSC purpose
     */
    RemoteLogger getRemoteLogger();

    /**
     * Executes the given action, calling onError if it throws.
     */
    void executeWithErrorHandler(Function0<Unit> action,
                                 Function1<? super Throwable, Unit> onError);
}
