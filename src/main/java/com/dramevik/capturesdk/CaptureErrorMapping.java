/*
 * Maps three CaptureError constants, by ordinal, to switch case numbers 1 to 3.
 */
package com.dramevik.capturesdk;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureError;

// Ordinal lookup table used by switches over CaptureError.
public final class CaptureErrorMapping {
    public static final int[] $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$CaptureError;

    static {
        // The array is sized from values(), so every ordinal is a valid index; unlisted constants
        // keep Java's default 0.
        int[] mapping = new int[CaptureError.values().length];
        mapping[CaptureError.CAPTURE_TIMEOUT.ordinal()] = 1;
        mapping[CaptureError.TECHNICAL_ISSUE.ordinal()] = 2;
        mapping[CaptureError.ABORTED.ordinal()] = 3;
        $SwitchMap$com$morpho$mph_bio_sdk$android$sdk$msc$data$CaptureError = mapping;
    }
}
