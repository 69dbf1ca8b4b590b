package com.dramevik.capture.document;

import coroutines.Continuation;

public interface DocumentUploadService {
    /**
     * Each method delivers its result through the continuation: the uploads give
     * DocumentCaptureBase, and processResult gives a ProcessResult.
     */
    public Object uploadImage(String documentSessionId, byte[] imageBytes, Continuation<? super DocumentCaptureBase> continuation);

    public Object uploadBuffer(String documentSessionId, byte[] bufferBytes, Continuation<? super DocumentCaptureBase> continuation);
    public Object processResult(CaptureOutcome result, AdjudicationItems items, OptionalFeaturesCaptured captured, Continuation<? super ProcessResult> continuation);
}
