package com.dramevik.biometricsdkuiextensions.utils;

/**
 *Progress bar timer interval
 */
public final class ProgressBarTimerKt {
    /**
     * Tick interval in milliseconds; 10 gives 100 ticks per second.
     */
    public static final long COUNT_DOWN_INTERVAL_MILlIS = 10;
}
