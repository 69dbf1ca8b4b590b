package com.dramevik.capturesdk

import com.dramevik.smartsdk.analytics.event.FingerBox
import com.dramevik.smartsdk.analytics.event.MscAnalytics
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureMode

/**
 * Only the mode, liveness info and DAT files can be set. Everything else keeps its default: zero
 * duration and attempt number, an empty uuid, empty lists and maps, and an uncalibrated device.
 */
class FingerCaptureDataBuilder {
    private var mode: BioCaptureMode = BioCaptureMode.FINGERS
    private val locationToQuality: MutableMap<String, Int> = mutableMapOf()
    private val livenessInfoMapping: MutableMap<String, Any> = mutableMapOf()
    private var captureDuration: Long = 0L
    private var attemptGroupUuid: String = ""
    private var attemptNumber: Int = 0
    private var datFiles: List<String> = emptyList()
    private var fingerTrackingBoxes: List<FingerBox> = mutableListOf()
    private var deviceCalibrated: Boolean = false
    private var crossmatchingScoresForFingers: MutableMap<String, Int> = mutableMapOf()
    /**
     * Unset session and device ids reach MscAnalytics as the text "null", not as a null reference.
     */
    private var analyticsSessionId = "null"
    private var analyticsDeviceId = "null"
    private var analyticsTags: List<String> = emptyList()

    fun setMode(mode: BioCaptureMode): FingerCaptureDataBuilder {
        this.mode = mode
        return this
    }

    fun addLivenessInfo(type: String, liveness: Any): FingerCaptureDataBuilder {
        // A repeated type replaces the earlier value.
        livenessInfoMapping[type] = liveness
        return this
    }

    fun setDatFiles(datFiles: List<String>): FingerCaptureDataBuilder {
        this.datFiles = datFiles
        return this
    }

    fun build(): FingerCaptureData {
        return FingerCaptureData(
            mode,
            locationToQuality,
            livenessInfoMapping,
            captureDuration,
            attemptGroupUuid,
            attemptNumber,
            datFiles,
            fingerTrackingBoxes,
            deviceCalibrated,
            crossmatchingScoresForFingers,
            MscAnalytics(
                analyticsSessionId,
                analyticsTags,
                analyticsDeviceId,
            ),
        )
    }
}
