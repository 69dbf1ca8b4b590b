/*
 * Builds analytics payloads for identification and face capture outcomes.
 * createIdentificationEvent wraps its inputs in an Identification tagged IDENTIFICATION inside a
 * CaptureEvent2. The shared faceCaptureMapper chooses between a FaceCaptureSuccess and a
 * FaceCaptureFailure by result. Both face events take their mode from CaptureModeNames and their
 * security level from the enum name of the liveness security setting.
 */
package com.dramevik.capturesdk

import com.dramevik.smartsdk.analytics.Result
import com.dramevik.smartsdk.analytics.event.FaceCaptureFailure
import com.dramevik.smartsdk.analytics.event.FaceCaptureSuccess
import com.dramevik.smartsdk.analytics.event.Identification
import com.dramevik.smartsdk.analytics.event.OvalSize
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.IIdentificationCandidate
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureError
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLiveness

internal object IdentificationEventFactory {
    /**
     * One mapper instance, which holds no state, shared by all callers.
     */
    val faceCaptureMapper = FaceCaptureEventMapper()

    /**
     * Every argument passes through unchanged; only the event type is fixed here.
     */
    @JvmStatic
    fun createIdentificationEvent(
        candidates: List<IIdentificationCandidate>,
        status: Result,
        duration: Long,
        modality: BiometricModality,
        datFiles: MutableList<String>,
        searchItemQualities: List<Short>
    ): CaptureEvent2 {
        return CaptureEvent2(
            eventType = OperationType.IDENTIFICATION,
            data = Identification(
                candidates = candidates,
                result = status,
                timeMillis = duration,
                operation = modality,
                datFiles = datFiles,
                searchItemQualities = searchItemQualities
            )
        )
    }

    // maps face capture data to the matching analytics event
    class FaceCaptureEventMapper {
        /**
         * SERVER_ANALYSIS and SUCCESS share one path to FaceCaptureSuccess, and in both kinds of
         * event remote mirrors movementIndicatorDisplayed.
         */
        fun toEvent(
            result: Result, error: CaptureError, data: FaceCaptureData,
            movementIndicatorDisplayed: Boolean
        ): Any {
            return when (result) {
                Result.SERVER_ANALYSIS -> {
                    createSuccess(result, data, movementIndicatorDisplayed)
                }
                Result.SUCCESS -> {
                    createSuccess(result, data, movementIndicatorDisplayed)
                }
                // Only the failure event carries the capture error.
                Result.FAILURE ->
                    FaceCaptureFailure(
                        mode = CaptureModeNames.captureOptionsName(data.captureOptions),
                        captureError = error,
                        status = result,
                        duration = data.captureDuration,
                        phoneMovements = data.phoneMovements,
                        noFaceMovements = data.noFaceMovements,
                        attemptGroupUuid = data.attemptGroupUuid,
                        attemptNumber = data.attemptNumber,
                        securityLevel = data.captureOptions.faceLivenessSecurityLevel.name,
                        datFiles = data.datFiles,
                        remote = movementIndicatorDisplayed,
                        mscAnalytics = data.mscAnalytics)
            }
        }

        /**
         * The stored status comes from movementIndicatorDisplayed rather than from the result
         * argument: true gives SERVER_ANALYSIS and false gives SUCCESS, so a SUCCESS result with
         * the indicator shown is reported as SERVER_ANALYSIS. Unlike the failure event, this one
         * records imageCount. An oval size built from the low and high movement scores is attached
         * only for PASSIVE_VIDEO liveness; every other liveness mode gets null.
         */
        private fun createSuccess(
            result: Result,
            data: FaceCaptureData,
            movementIndicatorDisplayed: Boolean
        ): FaceCaptureSuccess {
            return FaceCaptureSuccess(
                mode = CaptureModeNames.captureOptionsName(data.captureOptions),
                status = if (movementIndicatorDisplayed) Result.SERVER_ANALYSIS else Result.SUCCESS,
                duration = data.captureDuration,
                imageCount = data.imageCount,
                phoneMovements = data.phoneMovements,
                noFaceMovements = data.noFaceMovements,
                attemptGroupUuid = data.attemptGroupUuid,
                attemptNumber = data.attemptNumber,
                securityLevel = data.captureOptions.faceLivenessSecurityLevel.name,
                datFiles = data.datFiles,
                remote = movementIndicatorDisplayed,
                ovalSize = if (data.captureOptions.liveness == FaceLiveness.PASSIVE_VIDEO)
                    OvalSize (data.movementScoreLow, data.movementScoreHigh)
                else
                    null,
                mscAnalytics = data.mscAnalytics)
        }



    }

}
