/*
 * Drives a capture scene: it starts and stops capture and preview, applies a new MscConfiguration
 * and destroys the scene. Every call except destroy reports an ErrorBase, and startPreview reports
 * it through a suspend continuation.
 */
package com.dramevik.facecapturesdk;

import kotlin.coroutines.Continuation;

public interface SceneController2 {
    ErrorBase startCapture();

    ErrorBase update(MscConfiguration config);

    /**
     * Suspends until the preview has started.
     */
    Object startPreview(Continuation<? super ErrorBase> continuation);

    ErrorBase stopPreview();

    ErrorBase stopCapture();

    void destroy();
}
