package com.dramevik.capture.finger.api;

import android.content.pm.PackageManager;

import androidx.lifecycle.Lifecycle;

/**
 * setUp takes the use case, the lifecycle and the UI setting; cancel stops a capture, and
 * destroy ends the component for good.
 */
public interface FingerCapture {

    /**
     * Set finger capture settings:
     *
     * @param selected  capture use case
     * @param lifecycle The lifecycle that starts, cancels and destroys the capture, or null
     * @param uiSetting The capture UI setting
     */
    void setUp(UseCase selected, Lifecycle lifecycle, UISettings uiSetting) throws PackageManager.NameNotFoundException;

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
