package com.jalravik.mph_bio_sdk.android.sdk.msc.data

import com.dramevik.facecapturesdk.ServerCertificates2 as ServerCertificates
import com.dramevik.smartsdk.video.VideoRecordingOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.IRemoteFaceCaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLiveness
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLivenessSecurityLevel
import java.util.Objects

/**
 * RemoteFaceCaptureOptions
 *
 * Capture options for a remote face capture
 */
class RemoteFaceCaptureOptions : CaptureOptions, IRemoteFaceCaptureOptions {

    /**
     * SEED_UNSET (-1) is the sentinel seed value for "no seed set".
     */
    companion object {
        private const val SEED_UNSET = -1
    }

    /** Number of cr2d point */
    private val CR2D_POINTS_NUMBER = 2

    /**
     * cr2d configuration mode
     *
     *  Default:
     *   [cr2dConfiguration] = [Cr2dConfigurationPath(2)]
     *
     */
    override var cr2dConfiguration: Cr2dConfiguration = Cr2dConfigurationPath(CR2D_POINTS_NUMBER)
        /**
         * Only the constructors assign this; the getter is public, but other code cannot replace
         * the configuration.
         */
        private set

    /**
     * Seed of the capture
     *  Default:
     *   [seed] = [SEED_UNSET]
     *
     *  Values:
     *   [SEED_UNSET] : no seed set
     */
    override var seed: Int = SEED_UNSET

    /**
     * Face liveness security level required for this capture
     *  Default:
     *   [faceLivenessSecurityLevel] = [FaceLivenessSecurityLevel.HIGH]
     */
    override var faceLivenessSecurityLevel: FaceLivenessSecurityLevel = FaceLivenessSecurityLevel.HIGH

    /**
     * The video recording options
     */
    override var videoRecordingOptions: VideoRecordingOptions = VideoRecordingOptions()

    /**
     * The server certificates
     */
    override var serverCertificates: ServerCertificates = ServerCertificates(
        "",
        emptyList()
    )
        private set

    /**
     * The camera torch state
     */
    override var torch: Torch = Torch.OFF

    /**
     * The face liveness model applied during capture
     */
    override var liveness: FaceLiveness
        /**
         * There is no initializer, so every constructor must assign liveness before it returns.
         */
        private set

    /**
     * Constructor : Copy constructor
     *
     * @param remoteFaceCaptureOptions the RemoteFaceCaptureOptions to copy
     */
    constructor(remoteFaceCaptureOptions: IRemoteFaceCaptureOptions) : super(remoteFaceCaptureOptions) {
        // The copy takes the same object references for the source's configuration, certificates
        // and video options. Torch is not copied, so the copy starts with Torch.OFF.
        cr2dConfiguration = remoteFaceCaptureOptions.cr2dConfiguration
        seed = remoteFaceCaptureOptions.seed
        liveness = remoteFaceCaptureOptions.liveness
        faceLivenessSecurityLevel = remoteFaceCaptureOptions.faceLivenessSecurityLevel
        videoRecordingOptions = remoteFaceCaptureOptions.videoRecordingOptions
        serverCertificates = remoteFaceCaptureOptions.serverCertificates
    }

    /**
     * Constructor
     *
     * @param cr2dConfiguration the cr2D configuration object
     * @param serverCertificates server certificate(s)
     */
    constructor(
        cr2dConfiguration: Cr2dConfiguration,
        serverCertificates: ServerCertificates
    ) {
        // Choosing a cr2d configuration always sets liveness to ACTIVE.
        this.serverCertificates = serverCertificates
        liveness = FaceLiveness.ACTIVE
        this.cr2dConfiguration = cr2dConfiguration
    }

    /**
     * Constructor
     *
     * @param faceLivenessMode the face liveness model applied during capture
     * @param serverCertificates server certificate(s)
     */
    constructor(faceLivenessMode: FaceLiveness, serverCertificates: ServerCertificates) {
        // This constructor keeps the default cr2d path of 2 points and the default seed of -1.
        this.serverCertificates = serverCertificates
        liveness = faceLivenessMode
    }

    /**
     * Computes a hash code from the capture timeout and the cr2d configuration
     *
     * @return the hash code of this RemoteFaceCaptureOptions object
     */
    override fun hashCode(): Int {
        // Only the timeout and the cr2d mode and path count feed the hash. Options that differ
        // only in seed, liveness, certificates or torch get equal hash codes.
        return Objects.hashCode(super.captureTimeout) +
                Objects.hashCode(cr2dConfiguration.mode) +
                Objects.hashCode(cr2dConfiguration.pathCount)
    }
}
