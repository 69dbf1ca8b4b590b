/*
 * Checks whether UHD capture works on this device and switches to FHD when it doesn't. The
 * FramesVerifier examines the frames with ids 0 and 5 against the requested resolution. It stores
 * the result, and on failure it records FRAME_VERIFICATION_FAILURE as the reason before calling
 * migrateToFhd. migrateToFhd can also be called directly. The migrationStarted flag lets the
 * onMigrationToFhd callback be launched at most once, on a coroutine scope using the given
 * dispatcher (Default unless overridden). A failed verification that comes after a migration has
 * already started still overwrites the reason but starts nothing new.
 */
package com.dramevik.capturesdk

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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class UhdVerificationManager(
    private val onMigrationToFhd: () -> Unit,
    private val uhdVerificationResultStore: UhdVerificationResultStore,
    private val memoryInfoProvider: MemoryInfoProvider,
    private val uhdInformation: UhdInformation,
    internal val migrationReporter: DocumentCaptureReporter,
    private val deviceInfoProvider: DeviceInfoProvider,
    resolutionToVerify: Resolution,
    dispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    internal var framesVerifier: FramesVerifier? = FramesVerifier(
        onFramesVerified = { isUhdOnDeviceCompatible ->
            uhdVerificationResultStore.setUhdSupported(isUhdOnDeviceCompatible)
            if (!isUhdOnDeviceCompatible) {
                migrationReporter.setMigrationReason(MigrationToFhdReason.FRAME_VERIFICATION_FAILURE)
                migrateToFhd()
            }
        },
        frameVerifierConfiguration = FrameVerifierConfiguration(framesIdToCheck = listOf(0, 5), expectedFrameResolution = resolutionToVerify),
        dispatcher = dispatcher)

    /**
     * Migration callbacks run on this scope, off the caller's thread.
     */
    private val scope = CoroutineScope(context = dispatcher)

    private var migrationStarted = false

    /**
     * Starts the migration to FHD once; later calls are ignored.
     */
    fun migrateToFhd() {
        if (!migrationStarted) {
            migrationStarted = true
            // The flag is set before launching, so repeated calls made before the coroutine runs
            // are still ignored.
            scope.launch {
                onMigrationToFhd()
            }
        }
    }

}
