package com.dramevik.capture.document;

import com.dramevik.logging.RemoteLogger;

import callbacks.Callback1;
import callbacks.FhdMigrationCallback;

import common.UnitValue;

public interface RemoteLoggingHost {
    RemoteLogger getRemoteLogger();
    void logEvent(String function, Object meta);
    /**
     * onFailure may be typed on Throwable or on a supertype such as Object.
     */
    void runSafely(FhdMigrationCallback<UnitValue> block, Callback1<? super Throwable, UnitValue> onFailure);
}
