/*
 * Gathers the results of a face capture attempt and turns them into a FaceCaptureData. Counters,
 * scores and analytics strings are set as public properties, while options and dat files go
 * through setters that return the builder for chaining. build can be called any number of times,
 * and each call reads the values current at that moment.
 */
package com.dramevik.capturesdk

import com.dramevik.smartsdk.analytics.event.MscAnalytics
import com.jalravik.mph_bio_sdk.android.sdk.msc.IFaceCaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.FaceCaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLiveness

class FaceCaptureDataBuilder {

    var captureDuration: Long = 0
    var imageCount: Int = 0
    var phoneMovements: Int = 0
    var noFaceMovements: Int = 0
    var attemptNumber: Int = 0
    var movementScoreLow: Float = 0f
    var movementScoreHigh: Float = 0f

    /**
     * Default used when setCaptureOptions is never called: options built from NO_LIVENESS.
     */
    private var captureOptions: IFaceCaptureOptions =
        FaceCaptureOptions(FaceCaptureOptions(FaceLiveness.NO_LIVENESS))

    var attemptGroupUuid: String = ""

    private var datFiles: List<String> = emptyList()

    /**
     * The defaults are the text "null", not a null reference, so MscAnalytics is always given a
     * string.
     */
    var cameraInfo: String = "null"
    var generalInfo: String = "null"
    var captureInfo: List<String> = emptyList()

    /**
     * Options and dat files are set through the setters, the counters, scores and analytics fields
     * directly by the handler.
     */
    fun build(): FaceCaptureData {
        // Each call makes a fresh MscAnalytics from cameraInfo, captureInfo and generalInfo; the
        // other values map one to one onto FaceCaptureData in constructor order.
        return FaceCaptureData(
            this.captureOptions,
            this.captureDuration,
            this.imageCount,
            this.phoneMovements,
            this.noFaceMovements,
            this.attemptGroupUuid,
            this.attemptNumber,
            this.datFiles,
            this.movementScoreLow,
            this.movementScoreHigh,
            MscAnalytics(
                this.cameraInfo,
                this.captureInfo,
                this.generalInfo
            )
        )
    }

    fun setCaptureOptions(options: IFaceCaptureOptions): FaceCaptureDataBuilder {
        this.captureOptions = options
        return this
    }

    fun setDatFiles(datFiles: List<String>): FaceCaptureDataBuilder {
        this.datFiles = datFiles
        return this
    }
}
