/*
 * Suspend call that uploads a byte array to a URL and yields a CaptureResultBase.
 */
package com.dramevik.facecapturesdk;

import kotlin.coroutines.Continuation;

public interface UploadService {
    Object uploadFile(String url, byte[] bytes, Continuation<? super CaptureResultBase> continuation);
}
