package com.dramevik.facecapturesdk;

import kotlin.coroutines.Continuation;

public interface SceneController2 {
    CaptureResult2 getCurrent();

    CaptureResult2 update(MscConfiguration config);

    /**
     * Suspends until the next CaptureResult2 is available.
     */
    Object awaitNext(Continuation<? super CaptureResult2> continuation);

    CaptureResult2 getStarted();

    CaptureResult2 getStopped();

    void destroy();
}
