package com.dramevik.capture.document;

import coroutines.Continuation;

public interface DocumentResultProvider {
    /**
     * The result is delivered through the continuation as a CaptureResult2.
     */
    Object fetchResult(Continuation<? super CaptureResult2> continuation);
}
