package com.dramevik.common.capturesdk.core.video.wrapper.model;

/**
 * Model of [VideoRecordInitResult] for a success
 */
public final class VideoRecordInitSuccess extends VideoRecordInitResult {

    /**
     * Single shared instance; the private constructor prevents creating any other.
     */
    public static final VideoRecordInitSuccess INSTANCE = new VideoRecordInitSuccess();

    private VideoRecordInitSuccess() {
        super(null);
    }
}
