/*
 * Decides whether UHD capture should be used by combining a feature flag, device memory,
 * camera-reported resolution support and a stored frame-verification result. shouldVerifyUhd picks
 * out the run when no verification has been stored yet. shouldUhdBeTurnedOn allows UHD on that run
 * and afterwards relies on the stored result. The getters query their providers on every read, so
 * each call sees the current store and memory state.
 */
package com.dramevik.common.capturesdk.core.uhdManagement

import com.dramevik.common.capturesdk.core.uhdManagement.analitics.MigrationToFhdReason
import com.dramevik.common.capturesdk.core.uhdManagement.model.Resolution
import com.dramevik.common.capturesdk.core.utils.services.CameraInfoProvider
import com.dramevik.common.capturesdk.core.utils.services.MemoryInfoProvider

internal class UhdInformation(
    private val uhdVerificationResultStore: UhdVerificationResultStore,
    private val memoryInfoProvider: MemoryInfoProvider,
    private val isEnabled: Boolean,
    private val cameraInfoProvider: CameraInfoProvider
) {
    private val verifiedBefore: Boolean
        get() = uhdVerificationResultStore.wasUhdVerifiedBefore()

    private val isSupportedBasedOnCameraApi: Boolean
        get() = cameraInfoProvider.isResolutionSupported(
            Resolution.uhd(IS_LANDSCAPE_FOR_ANDROID_CAMERA_API)
        )

    private val isSupportedBasedOnFrameVerification: Boolean
        get() =
            uhdVerificationResultStore.isUhdSupported()

    var migrationToFhdReason: MigrationToFhdReason? = null
        private set

    fun isEnoughMemoryToTurnOnUhd(): Boolean {
        val isUhdSupportedByMemory = memoryInfoProvider.getTotalMbRamMemory() >= RAM_THRESHOLD &&
            !memoryInfoProvider.isLowMemory()
        return isUhdSupportedByMemory
    }

    /**
     * Checks run in order and the first match wins. With 4096 MB RAM, camera UHD support and
     * nothing stored yet, the result is true before the stored outcome is read. A reason set by an
     * earlier call stays when a later call returns true.
     */
    fun shouldUhdBeTurnedOn(): Boolean {
        when {
            !isEnabled -> return false
            !isEnoughMemoryToTurnOnUhd() -> {
                migrationToFhdReason = MigrationToFhdReason.INSUFFICIENT_HARDWARE
                return false
            }
            !verifiedBefore && isSupportedBasedOnCameraApi -> {
                return true
            }
            !isSupportedBasedOnCameraApi -> {
                migrationToFhdReason = MigrationToFhdReason.RESOLUTION_NOT_SUPPORTED
                return false
            }
            !isSupportedBasedOnFrameVerification -> {
                migrationToFhdReason = MigrationToFhdReason.FRAME_VERIFICATION_FAILURE
                return false
            }
            else -> return true
        }
    }

    fun shouldVerifyUhd(): Boolean =
        isEnabled && isSupportedBasedOnCameraApi &&
            isEnoughMemoryToTurnOnUhd() && !verifiedBefore

    companion object {
        private const val TAG = "UhdInformation"
        private const val IS_LANDSCAPE_FOR_ANDROID_CAMERA_API = true
        private const val RAM_RESERVED_BY_SYSTEM = 256

        /**
         * Minimum total RAM in megabytes, so 2048 passes and 1536 fails.
         */
        private const val RAM_THRESHOLD = 1792
    }
}
