/*
 * Checks incoming camera frames and makes a one-time request to migrate to FHD when memory runs
 * low at a UHD resolution or frame verification fails. Every frame updates the device and
 * resolution details on the result builder. If uhdInformation already holds a reason, that reason
 * is copied; otherwise the frame may go to FramesVerifier, which replies through onFramesVerified.
 * Each failure path records its reason before calling migrateToFhd.
 */
package com.dramevik.capture.document

import com.dramevik.common.capturesdk.core.uhdManagement.FramesVerifier
import com.dramevik.common.capturesdk.core.uhdManagement.UhdInformation
import com.dramevik.common.capturesdk.core.uhdManagement.UhdVerificationResultStore
import com.dramevik.common.capturesdk.core.uhdManagement.analitics.MigrationToFhdReason
import com.dramevik.common.capturesdk.core.uhdManagement.model.FrameVerifierConfiguration
import com.dramevik.common.capturesdk.core.uhdManagement.model.Resolution
import com.dramevik.common.capturesdk.core.utils.services.DeviceInfoProvider
import com.dramevik.common.capturesdk.core.utils.services.MemoryInfoProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import morpho.urt.msc.models.RTImage

internal class UhdVerificationManager(
    private val aggregator: DocumentCaptureListener2,
    private val uhdVerificationResultStore: UhdVerificationResultStore,
    private val memoryInfoProvider: MemoryInfoProvider,
    private val uhdInformation: UhdInformation,
    private val documentCaptureState: CaptureResultBuilder,
    private val deviceInfoProvider: DeviceInfoProvider,
    resolutionToVerify: Resolution,
    dispatcher: CoroutineDispatcher,
) {
    /**
     * Reports its result through onFramesVerified. Low memory cancels it and sets it to null,
     * after which frames are no longer verified.
     */
    @Suppress("MagicNumber")
    private var framesVerifier: FramesVerifier? = FramesVerifier(
        this::onFramesVerified,
        FrameVerifierConfiguration(listOf(0, 5), resolutionToVerify),
        dispatcher = dispatcher
    )

    /**
     * Guards migrateToFhd, so onMigrateToFhd is launched at most once even if low memory and
     * failed verification both occur.
     */
    private var migrationStarted = false

    /**
     * Scope on the injected dispatcher, used only to launch onMigrateToFhd.
     */
    private val coroutineScope = CoroutineScope(dispatcher)

    private fun migrateToFhd() {
        if (!migrationStarted) {
            migrationStarted = true
            coroutineScope.launch { aggregator.onMigrateToFhd() }
        }
    }

    fun checkLowMemory(resolution: Resolution) {
        // Acts only when memory is low and the given resolution is UHD; low memory at a non-UHD
        // resolution does nothing.
        if (memoryInfoProvider.isLowMemory() && resolution.isUhd()) {
            framesVerifier?.cancelVerification()
            framesVerifier = null
            documentCaptureState.migrationToFhdReason = MigrationToFhdReason.LOW_MEMORY
            migrateToFhd()
        }
    }

    fun onFrame(rtImage: RTImage) {
        // Device and resolution details are refreshed on every frame, before the possible early
        // return.
        documentCaptureState.updateDeviceSpecification(deviceInfoProvider.getDeviceSpecification())
        documentCaptureState.updateResolution(Resolution(rtImage.width, rtImage.height))
        // A reason already held by uhdInformation takes priority: it is copied to the result and
        // the frame is not verified.
        uhdInformation.migrationToFhdReason?.let {
            documentCaptureState.migrationToFhdReason = it
            return
        }
        if (uhdInformation.shouldVerifyUhd()) framesVerifier?.addFrameToVerification(rtImage)
    }

    /**
     * A true result only records UHD support. A false result also records
     * FRAME_VERIFICATION_FAILURE and requests migration, which does nothing if low memory already
     * started one.
     */
    internal fun onFramesVerified(verificationResult: Boolean) {
        uhdVerificationResultStore.setUhdSupported(verificationResult)
        if (!verificationResult) {
            documentCaptureState.migrationToFhdReason = MigrationToFhdReason.FRAME_VERIFICATION_FAILURE
            migrateToFhd()
        }
    }
}
