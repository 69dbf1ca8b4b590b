package com.dramevik.capturesdk

import com.dramevik.capture.finger.api.model.FingerBox
import com.dramevik.smartsdk.analytics.event.MscAnalytics
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureMode

/**
 * The mode, liveness info and DAT files are set through the setters, the other fields directly.
 * Fields never set keep their defaults: zero duration and attempt number, an empty uuid, empty
 * lists and maps, and an uncalibrated device.
 */
class FingerCaptureDataBuilder {
    private var mode: BioCaptureMode = BioCaptureMode.FINGERS
    val locationToQuality: MutableMap<String, Int> = mutableMapOf()
    val livenessInfoMapping: MutableMap<String, Any> = mutableMapOf()
    var captureDuration: Long = 0L
    var attemptGroupUuid: String = ""
    var attemptNumber: Int = 0
    private var datFiles: List<String> = emptyList()
    var fingerTrackingBoxes: List<FingerBox> = mutableListOf()
    var deviceCalibrated: Boolean = false
    var crossmatchingScoresForFingers: MutableMap<String, Int> = mutableMapOf()
    /**
     * Unset camera and general info reach MscAnalytics as the text "null", not as a null reference.
     */
    var cameraInfo = "null"
    var generalInfo = "null"
    var captureInfo: List<String> = emptyList()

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
                cameraInfo,
                captureInfo,
                generalInfo,
            ),
        )
    }
}
