package com.dramevik.capture.document.analytics.event

import com.dramevik.capture.document.EsfFrameInfo

/** One analytics event: its type and the object sent as its data. */
data class Event(val eventType: EventType, val data: Any)

enum class Result { SUCCESS, FAILURE }

/** The ESF (electronic security feature) read of a page, with the frames checked before it. */
data class EsfRead(
    val imgPrimaryScore: Int,
    val imgSecondaryScore: Int,
    val imgTimestamp: Long,
    val imgIntegrity: Double,
    val imgSharpness: Double,
    val imgReflect: Double,
    val imgLowlight: Double,
    val imgOccuPancy: Double,
    val imgDpi: Double,
    val imgStraight: Double,
    val frames: List<EsfFramesInfo>,
) {
    val primaryScore get() = imgPrimaryScore
    val secondaryScore get() = imgSecondaryScore
}

typealias EsfFramesInfo = EsfFrameInfo

data class QualityIndicators(
    val badFraming: Boolean,
    val blur: Boolean,
    val reflections: Boolean,
    val tooClose: Boolean,
    val skew: Boolean,
    val badLighting: Boolean,
    val tooFar: Boolean,
    val sideMismatch: Boolean,
    val fullMrzNotFound: Boolean,
    val pdf417NotFound: Boolean,
    val eSignatureNotFound: Boolean,
    val qrCodeNotFound: Boolean,
)

data class License(val profileId: String?)

data class LoggerLib(val version: String)

enum class Provider { MSC }
