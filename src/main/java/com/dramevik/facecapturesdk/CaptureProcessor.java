package com.dramevik.facecapturesdk;

import kotlin.coroutines.Continuation;

public interface CaptureProcessor {
    /**
     * Suspend call that delivers the state through the continuation.
     */
    Object getState(Continuation<? super SealedUtility> continuation);

    Object process(
        byte[] metadata,
        LivenessSdkInfo environmentMetadata,
        FloatCallback progressUpdate,
        Continuation<? super CaptureResponse> continuation
    );

    Object analyze(byte[] metadata, byte[] n, Continuation<? super MscResult> continuation);

    final class DefaultImpls {
        /**
         * Default-argument helper: metadata is always replaced with null, and mask and marker are
         * not read.
         */
        public static Object process$default(CaptureProcessor processor, byte[] metadata, LivenessSdkInfo environmentMetadata, FloatCallback progressUpdate, Continuation continuation, int mask, Object marker) {
            return processor.process(null, environmentMetadata, progressUpdate, continuation);
        }
    }
}
