package com.dramevik.capturesdk;

import com.dramevik.logging.RemoteLogger;

import core.UnitValue;
import functions.Callback1;
import functions.FhdMigrationCallback;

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
    void executeWithErrorHandler(FhdMigrationCallback<UnitValue> action,
                                 Callback1<? super Throwable, UnitValue> onError);
}
