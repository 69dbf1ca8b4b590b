/*
 * Holds a requirement level for each of the MRZ, PDF417, ESF and QR detectors.
 */
package com.dramevik.capture.document

internal data class DocumentPageConfiguration (
    val mrzDetector: RequirementLevel,
    val pdf417Detector: RequirementLevel,
    val esfDetector: RequirementLevel,
    val qrCodeDetector: RequirementLevel
)
