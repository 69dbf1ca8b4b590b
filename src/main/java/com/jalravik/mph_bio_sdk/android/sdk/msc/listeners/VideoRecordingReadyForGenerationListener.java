package com.jalravik.mph_bio_sdk.android.sdk.msc.listeners;

import com.dramevik.smartsdk.video.VideoRecording;

/** Told when the frames of a capture are ready to be turned into a video. */
public interface VideoRecordingReadyForGenerationListener {
    void videoRecordingReadyForGeneration(VideoRecording videoRecording);
}
