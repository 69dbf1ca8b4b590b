package com.dramevik.facecapturesdk;

import kotlin.coroutines.Continuation;

public interface SceneController2 {
    ErrorBase getCurrent();

    ErrorBase update(MscConfiguration config);

    /**
     * Suspends until the next ErrorBase is available.
     */
    Object awaitNext(Continuation<? super ErrorBase> continuation);

    ErrorBase getStarted();

    ErrorBase getStopped();

    void destroy();
}
