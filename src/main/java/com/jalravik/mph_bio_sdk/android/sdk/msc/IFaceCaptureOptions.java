/*
 * Options of a face capture. The 2D challenge configuration and the liveness are only read, while
 * the seed, security level, compression quality, video recording, torch and delay settings each
 * have a setter. The delay limit is an int and the delay times are a separate list, set
 * independently of it.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc;

import com.dramevik.smartsdk.video.VideoRecordingOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dConfiguration;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.ICaptureOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Torch;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLiveness;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLivenessSecurityLevel;

import java.util.List;

/** Options of a face capture: liveness, its challenge, seed, compression, video, torch and capture delay. */
public interface IFaceCaptureOptions extends ICaptureOptions {
    /**
     * No setter here, so the challenge settings come from the implementation rather than the
     * caller.
     */
    Cr2dConfiguration getCr2dConfiguration();

    int getSeed();

    void setSeed(int seed);

    /**
     * Needed alongside getSeed because an int seed has no null to mark it as unset.
     */
    boolean isSeedSet();

    FaceLiveness getLiveness();

    FaceLivenessSecurityLevel getFaceLivenessSecurityLevel();

    void setFaceLivenessSecurityLevel(FaceLivenessSecurityLevel securityLevel);

    /**
     * A double passed through as given; the interface sets no range.
     */
    double getImageCompressionQuality();

    void setImageCompressionQuality(double imageCompressionQuality);

    VideoRecordingOptions getVideoRecordingOptions();

    void setVideoRecordingOptions(VideoRecordingOptions videoRecordingOptions);

    Torch getTorch();

    void setTorch(Torch torch);

    int getMaxCapturesBeforeDelay();

    void setMaxCapturesBeforeDelay(int maxCapturesBeforeDelay);

    /**
     * A List<Long>, so its entries are boxed and can be null, and its length is set apart from
     * getMaxCapturesBeforeDelay.
     */
    List<Long> getTimeCaptureDelayArray();

    void setTimeCaptureDelayArray(List<Long> timeCaptureDelayArray);
}
