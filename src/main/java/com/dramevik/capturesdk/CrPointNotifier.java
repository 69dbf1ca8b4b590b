package com.dramevik.capturesdk;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dCurrentPoint;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dPoint;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dTargetPoint;
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.BioCaptureCR2DListener;

/**
 * Helper runnable used to send messages to BioCaptureCR2DListener callbacks.
 */
public final class CrPointNotifier implements Runnable {

    public BioCaptureCR2DListener listener;

    public Cr2dPoint point;

    public int targetsCount;

    public int conditionCode;

    public CrPointNotifier(Cr2dCurrentPoint point, BioCaptureCR2DListener listener) {
        this.point = point;
        this.listener = listener;
    }

    public CrPointNotifier(Cr2dTargetPoint point, BioCaptureCR2DListener listener) {
        this.point = point;
        this.listener = listener;
    }

    /**
     * point stays null here, which is what selects the condition message in run.
     */
    public CrPointNotifier(BioCaptureCR2DListener listener, int targetsCount, int conditionCode) {
        this.listener = listener;
        this.targetsCount = targetsCount;
        this.conditionCode = conditionCode;
    }

    /**
     * Runs the notifier of specific type.
     * Three different types of messages are allowed:
     * - current point
     * - target point
     * - msc's target condition
     * Those points are mutually exclusive.
     */
    @Override
    public void run() {
        // The message depends on the constructor used; a null point passed to a point constructor
        // falls to the condition branch with zero counts.
        if (point != null && listener != null) {
            if (point instanceof Cr2dCurrentPoint) {
                listener.onCurrentUpdated((Cr2dCurrentPoint) point);
            } else if (point instanceof Cr2dTargetPoint) {
                listener.onTargetUpdated((Cr2dTargetPoint) point);
            }
        } else if (listener != null && point == null) {
            // Arguments go as conditionCode then targetsCount, the reverse of the constructor
            // order. A null listener sends nothing.
            listener.onTargetsConditionUpdated(conditionCode, targetsCount);
        }
    }
}
