package com.dramevik.capturesdk

import com.dramevik.smartsdk.analytics.event.MscAnalytics
import com.jalravik.mph_bio_sdk.android.sdk.msc.IFaceCaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.FaceCaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLiveness

class FaceCaptureDataBuilder {

    private var captureDuration: Long = 0
    private var imageCount: Int = 0
    private var phoneMovements: Int = 0
    private var noFaceMovements: Int = 0
    private var attemptNumber: Int = 0
    private var movementScoreLow: Float = 0f
    private var movementScoreHigh: Float = 0f

    /**
     * The default options request no liveness check and are used when setCaptureOptions is never
     * called.
     */
    private var captureOptions: IFaceCaptureOptions =
        FaceCaptureOptions(FaceCaptureOptions(FaceLiveness.NO_LIVENESS))

    private var attemptGroupUuid: String = ""

    private var datFiles: List<String> = emptyList()

    /**
     * These default to the four-letter text "null", not a null reference.
     */
    private var analyticsTag: String = "null"
    private var analyticsLabel: String = "null"
    private var analyticsTags: List<String> = emptyList()

    /**
     * Only options and dat files can be set, so counters and scores stay zero. The low score goes
     * to d1 and the high score to d2.
     */
    fun build(): FaceCaptureData {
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
                this.analyticsTag,
                this.analyticsTags,
                this.analyticsLabel
            )
        )
    }

    /**
     * Returns this builder so calls can be chained.
     */
    fun setCaptureOptions(options: IFaceCaptureOptions): FaceCaptureDataBuilder {
        this.captureOptions = options
        return this
    }

    fun setDatFiles(datFiles: List<String>): FaceCaptureDataBuilder {
        this.datFiles = datFiles
        return this
    }
}
