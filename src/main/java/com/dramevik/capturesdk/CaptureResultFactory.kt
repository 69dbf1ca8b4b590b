package com.dramevik.capturesdk

import java.util.Calendar

object CaptureResultFactory {
    /**
     * Result is always SUCCESS and nowDate is the build time. Attempts in one group share
     * documentId and differ by documentAttempt.
     */
    fun buildCaptureResult(
        androidEnvironment: DeviceInfoCollector, documentCaptureData: DocumentCaptureData): DocumentUserComment =
        DocumentUserComment(
            sdk = androidEnvironment.collectSdkInfo(),
            device = androidEnvironment.getDeviceInfo(),
            nowDate = Calendar.getInstance().time,
            stillShoot = documentCaptureData.stillShoot,
            result = com.dramevik.smartsdk.analytics.Result.SUCCESS,
            captureType = documentCaptureData.captureMode,
            captureTime = documentCaptureData.captureDuration,
            documentId = documentCaptureData.attemptGroupUuid,
            documentAttempt = documentCaptureData.attemptNumber,
            datFiles = documentCaptureData.datFiles
        )
}
