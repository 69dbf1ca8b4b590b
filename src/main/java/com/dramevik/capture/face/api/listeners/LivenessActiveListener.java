package com.dramevik.capture.face.api.listeners;

import com.dramevik.capture.face.api.model.PointerInfo;
import com.dramevik.capture.face.api.model.TargetInfo;

/**
 * Active liveness callbacks cover pointer moves, target updates, and the total target count once
 * that count is known.
 */
public interface LivenessActiveListener {
    /**
     * This method is fired when pointer position is changed
     *
     * @param info the pointer info
     */
    void onPointerUpdate(PointerInfo info);

    /**
     * This method is fired when a target is updated
     *
     * @param info a target info
     */
    void onTargetUpdate(TargetInfo info);

    /**
     * this method is fired when total number of targets is known
     *
     * @param targetsCount total number of targets
     */
    void onNumberTargets(int targetsCount);
}
