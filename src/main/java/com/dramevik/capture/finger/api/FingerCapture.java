package com.dramevik.capture.finger.api;

import android.content.pm.PackageManager;

import androidx.lifecycle.LifecycleOwner;

/**
 * setUp takes the use case, the lifecycle owner and the UI setting; cancel stops a capture, and
 * destroy ends the component for good.
 */
public interface FingerCapture {

    /**
     * Set finger capture settings:
     *
     * @param selected  capture use case
     * @param owner     The owner of lifecycle
     * @param uiSetting The capture UI setting
     */
    void setUp(UseCase selected, LifecycleOwner owner, UISettings uiSetting) throws PackageManager.NameNotFoundException;

    /**
     * Start finger capture
     */
    void start();

    /**
     * Cancel finger capture
     */
    void cancel();

    /**
     * Use when you don't want to reuse SDK component and don't want to use it further
     */
    void destroy();
}
