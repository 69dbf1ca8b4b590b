package com.dramevik.capture.document.api;

import android.content.pm.PackageManager;

import androidx.lifecycle.LifecycleOwner;

import java.io.IOException;

/**
 * Lifecycle: setUp takes the use case and lifecycle owner and throws when the use case is
 * unsupported; stop ends a run, while destroy means the component is not used again.
 */
public interface DocumentCapture {

    /**
     * Set document capture settings.
     *
     * @param captureType         - The capture use case
     * @param lifecycleOwner      - Lifecycle owner in which SDK component will be used
     * @throws PackageManager.NameNotFoundException
     * @throws UseCaseNotSupportedException
     * @throws IOException
     */
    void setUp(CaptureUseCase captureType, LifecycleOwner lifecycleOwner) throws PackageManager.NameNotFoundException, UseCaseNotSupportedException, IOException;

    /**
     * Start document capture
     */
    void start();

    /**
     * Stop document capture
     */
    void stop();

    /**
     * Use when you don't want to reuse SDK component and don't want to use it further
     */
    void destroy();
}
