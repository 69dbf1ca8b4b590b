/*
 * Builds a DocumentUserComment report from device and SDK info plus one document capture's data.
 * The status is always SUCCESS and the timestamp is taken at call time. datFiles is copied into a
 * new mutable list, so later changes to the report don't reach the capture data.
 */
package com.dramevik.capturesdk

import java.util.Calendar

object CaptureResultFactory {
    fun buildCaptureResult(
        androidEnvironment: DeviceInfoCollector, documentCaptureData: DocumentCaptureData): DocumentUserComment =
        DocumentUserComment(
            additionalInfo = androidEnvironment.collectSdkInfo(),
            deviceInfo = androidEnvironment.getDeviceInfo(),
            datetime = Calendar.getInstance().time,
            stillShoot = documentCaptureData.stillShoot,
            status = com.dramevik.smartsdk.analytics.Result.SUCCESS,
            mode = documentCaptureData.captureMode,
            duration = documentCaptureData.captureDuration,
            attemptGroupUuid = documentCaptureData.attemptGroupUuid,
            attemptNumber = documentCaptureData.attemptNumber,
            datFiles = documentCaptureData.datFiles.toMutableList()
        )
}
