/*
 * Single callback that delivers a CaptureResult when a remote capture finishes.
 */
package com.dramevik.capture.face.api.listeners;

import com.dramevik.capture.face.api.remote.model.CaptureResult;

public interface RemoteCaptureResultListener {
    void onFinish(CaptureResult result);
}
