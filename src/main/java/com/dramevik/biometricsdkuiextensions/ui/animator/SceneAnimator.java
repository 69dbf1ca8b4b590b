package com.dramevik.biometricsdkuiextensions.ui.animator;

import android.view.View;

import callbacks.FhdMigrationCallback;

import common.UnitValue;

/**
 * An interface of scene Animator.
 */
public interface SceneAnimator {

    /**
     * Apply animation on capture start.
     *
     * @param callback which needs to be called after finished animation
     */
    void animateStart(FhdMigrationCallback<UnitValue> callback);

    /**
     * Apply animation on timeout.
     *
     * @param view for which scene animation will be applied
     * @param callback which needs to be called after finished animation
     */
    void animateTimeout(View view, FhdMigrationCallback<UnitValue> callback);

    /**
     * Apply animation on capture success.
     *
     * @param view for which scene animation will be applied
     * @param callback which needs to be called after finished animation
     */
    void animateCaptureSuccess(View view, FhdMigrationCallback<UnitValue> callback);

    /**
     * Apply animation on capture failure.
     *
     * @param view for which scene animation will be applied
     * @param callback which needs to be called after finished animation
     */
    void animateCaptureFailure(View view, FhdMigrationCallback<UnitValue> callback);
}
