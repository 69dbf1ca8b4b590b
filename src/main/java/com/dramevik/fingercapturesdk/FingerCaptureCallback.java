/*
 * Receives UI-facing capture updates: the timeout in seconds, capture info, tracked finger boxes,
 * distance range and current distance, plus the timeout, failure, success and cancellation
 * outcomes. startScene is a Kotlin suspend function seen from Java: it takes a Continuation and
 * returns either a value or the suspension marker, so Java callers must handle both.
 */
package com.dramevik.fingercapturesdk;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureDistanceRangeResult;
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger.model.CurrentCaptureDistance;
import com.dramevik.capture.finger.api.model.FingerBox;
import com.dramevik.capture.finger.api.model.FingerCaptureInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface FingerCaptureCallback {
    void updateTimeout(int timeoutSeconds);

    void onCaptureInfo(FingerCaptureInfo captureInfo);

    void onTracking(List<FingerBox> boxes);

    void onDistanceRange(CaptureDistanceRangeResult distanceRange);

    void onCurrentDistance(CurrentCaptureDistance currentDistance);

    void onCaptureTimeout();

    void onCaptureFailure();

    void onCaptureSuccess();

    void onCaptureCancelled();

    Object startScene(Continuation<? super Unit> continuation);

    void destroy();
}
