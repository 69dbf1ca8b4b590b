package com.dramevik.capture.document.api.model

/**
 * Informs of specific image quality issues.
 */
data class DocumentImageQualityIndicators
/**
 * Only this module can create instances. Equality as a data class covers all eleven fields. The
 * three decoding flags are nullable, unlike the rest, so readers must handle null as well as true
 * and false.
 */
internal constructor (
    /** `true` if the image framing was not correct, `false` otherwise  */
    val badFraming: Boolean,
    /** `true` if the image blur is too important, `false` otherwise  */
    val blur: Boolean,
    /** `true` if there is too much light, `false` otherwise  */
    val glare: Boolean,
    /** `true` if the capture is too close to the camera, `false` otherwise  */
    val tooClose: Boolean,
    /** `true` if the capture is too far from the camera, `false` otherwise  */
    val tooFar: Boolean,
    /** `true` if the document is not straight, `false` otherwise  */
    val notStraight: Boolean,
    /** `true` if there is not enough light, `false` otherwise  */
    val lowLight: Boolean,
    /** `true` if the consistency was bad, `false` otherwise  */
    val badConsistency: Boolean,
    /** `true` if the PDF417 barcode could not be decoded, `false` otherwise  */
    val pdf417BadDecoding: Boolean?,
    /** `true` if the MRZ could not be decoded, `false` otherwise  */
    val mrzBadDecoding: Boolean?,
    /** `true` if the QRCode could not be decoded, `false` otherwise  */
    val qrCodeBadDecoding: Boolean?
)
