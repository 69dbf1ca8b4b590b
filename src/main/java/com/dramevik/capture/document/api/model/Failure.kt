package com.dramevik.capture.document.api.model

/**
 * Details about a failure.
 */
class Failure
/**
 * Only this module creates failures. qualityIndicators defaults to null, so failures not tied to
 * image quality can leave it out.
 */
internal constructor(
    /** Defines the type of failure  */
    val type: FailureType,
    /**
     * Contains a status code which further describes the failure.
     * @see FailureType
     */
    val code: Int,
    /** Gives a textual description of the failure and/or the status code  */
    val message: String,
    /**
     * Provides a closer look to the document image quality.
     * @see FailureType
     */
    val qualityIndicators: DocumentImageQualityIndicators? = null,
) : Result()
