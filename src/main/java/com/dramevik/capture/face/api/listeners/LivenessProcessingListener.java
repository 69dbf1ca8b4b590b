package com.dramevik.capture.face.api.listeners;

/**
 * Receives progress as a float while liveness metadata is uploading.
 */
public interface LivenessProcessingListener {
    /**
     * This method is fired when the liveness metadata upload progress is updated
     *
     * @param progress progress information
     */
    void onLivenessMetadataUploadProgressUpdated(float progress);
}
