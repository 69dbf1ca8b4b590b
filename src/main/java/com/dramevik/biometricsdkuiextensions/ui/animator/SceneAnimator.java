package com.dramevik.biometricsdkuiextensions.ui.animator;

import android.view.View;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * An interface of scene Animator.
 */
public interface SceneAnimator {

    /**
     * Apply animation on capture start.
     *
     * @param callback which needs to be called after finished animation
     */
    void animateStart(Function0<Unit> callback);

    /**
     * Apply animation on timeout.
     *
     * @param view for which scene animation will be applied
     * @param callback which needs to be called after finished animation
     */
    void animateTimeout(View view, Function0<Unit> callback);

    /**
     * Apply animation on capture success.
     *
     * @param view for which scene animation will be applied
     * @param callback which needs to be called after finished animation
     */
    void animateCaptureSuccess(View view, Function0<Unit> callback);

    /**
     * Apply animation on capture failure.
     *
     * @param view for which scene animation will be applied
     * @param callback which needs to be called after finished animation
     */
    void animateCaptureFailure(View view, Function0<Unit> callback);
}
