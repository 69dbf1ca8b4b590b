package com.dramevik.facecapturesdk;

import com.dramevik.logging.RemoteLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface RemoteLogging {
    RemoteLogger getLogger();

    /**
     * The success callback takes no argument, and the failure callback receives the Throwable.
     */
    void registerCallbacks(Function0<Unit> success, Function1<? super Throwable, Unit> failure);

    void log(String type, Object output);
}
