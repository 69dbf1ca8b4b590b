package com.dramevik.capture.face.api;

import android.content.pm.PackageManager;

import androidx.lifecycle.Lifecycle;

/**
 * setUp takes the use case, the lifecycle and the UI settings; cancel stops a capture, and
 * destroy ends the component for good.
 */
public interface FaceCapture {

    /**
     * Set face capture settings:
     *  @param selected capture use case
     * @param lifecycle      The lifecycle that starts, cancels and destroys the capture
     * @param settings       The capture UI settings
     */
    void setUp(UseCase selected, Lifecycle lifecycle, UISettings settings) throws PackageManager.NameNotFoundException;

    /**
     * Start face capture
     */
    void start();

    /**
     * Cancel face capture
     */
    void cancel();

    /**
     * Use when you don't want to reuse SDK component and don't want to use it further
     */
    void destroy();
}
