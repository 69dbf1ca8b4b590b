/*
 * Holds the settings for a face capture (2D challenge configuration, seed, liveness mode and
 * security level, image compression quality, video recording, capture-delay options and torch
 * state) on top of what CaptureOptions keeps. Each value sits in a private mutable field behind
 * the IFaceCaptureOptions getters and setters, so one instance is changed in place. Three
 * constructors fill it: from another IFaceCaptureOptions, from a Cr2dConfiguration (liveness
 * forced to ACTIVE) or from a liveness mode. equals and hashCode use the same twelve values,
 * including the inherited camera, overlay, timeout and debug settings.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.data

import com.dramevik.capturesdk.CaptureDelayConfiguration
import com.dramevik.smartsdk.video.VideoRecordingOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.IFaceCaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLiveness
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLivenessSecurityLevel

class FaceCaptureOptions : CaptureOptions, IFaceCaptureOptions {
    /**
     * Starts as a path configuration built from CR2D_POINTS_NUMBER; this class has no setter for
     * it, so only the Cr2dConfiguration and copy constructors replace it.
     */
    private var cr2dConfiguration: Cr2dConfiguration = Cr2dConfigurationPath(CR2D_POINTS_NUMBER)
    /**
     * SEED_UNSET marks "no seed", so isSeedSet reports false until setSeed stores any other value.
     */
    private var seed: Int = SEED_UNSET
    private var faceLiveness: FaceLiveness? = null
    private var securityLevel: FaceLivenessSecurityLevel =
            FaceLivenessSecurityLevel.HIGH
    private var imageCompressionQuality: Double = 0.8
    private var videoRecordingOptions: VideoRecordingOptions = VideoRecordingOptions()
    private var captureDelayConfiguration: CaptureDelayConfiguration = CaptureDelayConfiguration()
    private var torch: Torch = Torch.OFF

    /**
     * Passes the source to the base constructor, then takes configuration, seed, liveness,
     * security level and video options from it; compression quality, capture delay and torch keep
     * their declared defaults.
     */
    constructor(faceCaptureOptions: IFaceCaptureOptions) : super(faceCaptureOptions) {
        cr2dConfiguration = faceCaptureOptions.cr2dConfiguration
        seed = faceCaptureOptions.seed
        faceLiveness = faceCaptureOptions.liveness
        securityLevel = faceCaptureOptions.faceLivenessSecurityLevel
        videoRecordingOptions = faceCaptureOptions.videoRecordingOptions
    }

    override fun setImageCompressionQuality(imageCompressionQuality: Double) {
        this.imageCompressionQuality = imageCompressionQuality
    }

    override fun getMaxCapturesBeforeDelay(): Int {
        return captureDelayConfiguration.maxCapturesBeforeDelay
    }

    override fun getTimeCaptureDelayArray(): List<Long> {
        return captureDelayConfiguration.timeCaptureDelayArray
    }

    override fun setMaxCapturesBeforeDelay(maxCapturesBeforeDelay: Int) {
        // copy builds a new configuration with only this value changed, so the field is replaced
        // rather than mutated and the time delay list carries over.
        this.captureDelayConfiguration = captureDelayConfiguration.copy(
                maxCapturesBeforeDelay = maxCapturesBeforeDelay)
    }

    override fun setTimeCaptureDelayArray(timeCaptureDelayArray: List<Long>) {
        captureDelayConfiguration = captureDelayConfiguration.copy(
                timeCaptureDelayArray = timeCaptureDelayArray
        )
    }

    /**
     * @param cr2dConfiguration: Cr2dConfiguration object
     */
    @JvmOverloads
    constructor(cr2dConfiguration: Cr2dConfiguration) : super() {
        // Overwrites the null liveness default with ACTIVE; callers wanting another mode must set
        // it through the liveness constructor instead.
        this.faceLiveness = FaceLiveness.ACTIVE
        this.cr2dConfiguration = cr2dConfiguration
    }

    /**
     * @param faceLivenessMode: FaceLiveness mode
     */
    @JvmOverloads
    constructor(faceLivenessMode: FaceLiveness) : super() {
        // The 2D configuration keeps its default path built from CR2D_POINTS_NUMBER.
        this.faceLiveness = faceLivenessMode
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so an instance of a subclass never equals a plain
        // FaceCaptureOptions.
        if (javaClass != other?.javaClass) return false

        other as FaceCaptureOptions

        if (cr2dConfiguration != other.cr2dConfiguration) return false
        if (seed != other.seed) return false
        if (faceLiveness != other.faceLiveness) return false
        if (securityLevel != other.securityLevel) return false
        if (imageCompressionQuality != other.imageCompressionQuality) return false
        if (videoRecordingOptions != other.videoRecordingOptions) return false
        if (captureDelayConfiguration != other.captureDelayConfiguration) return false
        if (camera != other.camera) return false
        if (torch != other.torch) return false
        if (overlay != other.overlay) return false
        if (captureTimeout != other.captureTimeout) return false
        if (debugSettings != other.debugSettings) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts at 2 and folds each value in as 31 times the running result plus its hash (first
        // step: 62 plus the configuration hash); it covers the same fields as equals, so equal
        // objects hash equally.
        var result = 2
        result = 31 * result + cr2dConfiguration.hashCode()
        result = 31 * result + seed
        result = 31 * result + camera.hashCode()
        result = 31 * result + torch.hashCode()
        result = 31 * result + overlay.hashCode()
        result = 31 * result + captureTimeout.hashCode()
        result = 31 * result + debugSettings.hashCode()
        result = 31 * result + (faceLiveness?.hashCode() ?: 0)
        result = 31 * result + securityLevel.hashCode()
        result = 31 * result + imageCompressionQuality.hashCode()
        result = 31 * result + videoRecordingOptions.hashCode()
        result = 31 * result + captureDelayConfiguration.hashCode()
        return result
    }

    override fun getCr2dConfiguration(): Cr2dConfiguration {
        return cr2dConfiguration
    }

    override fun getImageCompressionQuality(): Double {
        return imageCompressionQuality
    }

    override fun getLiveness(): FaceLiveness? {
        return faceLiveness
    }

    override fun getSeed(): Int {
        return seed
    }

    override fun getTorch(): Torch {
        return torch
    }

    override fun getFaceLivenessSecurityLevel(): FaceLivenessSecurityLevel {
        return securityLevel
    }

    override fun getVideoRecordingOptions(): VideoRecordingOptions {
        return videoRecordingOptions
    }

    override fun isSeedSet(): Boolean {
        // A seed explicitly set to -1 is indistinguishable from no seed.
        return seed != SEED_UNSET
    }

    override fun setSeed(seed: Int) {
        this.seed = seed
    }

    override fun setTorch(torch: Torch) {
        this.torch = torch
    }

    override fun setFaceLivenessSecurityLevel(securityLevel: FaceLivenessSecurityLevel) {
        this.securityLevel = securityLevel
    }

    override fun setVideoRecordingOptions(videoRecordingOptions: VideoRecordingOptions) {
        this.videoRecordingOptions = videoRecordingOptions
    }

    companion object {

        private const val CR2D_POINTS_NUMBER = 2
        private const val SEED_UNSET = -1
    }

}
