/*
 * Receives three kinds of update: the user's aim point, each target point, and a condition code
 * with the count of targets.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.listeners;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dCurrentPoint;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dTargetPoint;

/** Told the moves of the active-liveness (2D challenge) scene. */
public interface BioCaptureCR2DListener {
    void onCurrentUpdated(Cr2dCurrentPoint currentPoint);

    void onTargetUpdated(Cr2dTargetPoint targetPoint);

    void onTargetsConditionUpdated(int conditionCode, int targetsCount);
}
