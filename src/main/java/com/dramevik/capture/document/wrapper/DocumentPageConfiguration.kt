/*
 * Holds one page's chosen detector type for each of MRZ, PDF417 and ESF detection.
 */
package com.dramevik.capture.document.wrapper

data class DocumentPageConfiguration(
        val mrzDetector: DetectorType,
        val pdf417Detector: DetectorType,
        val esfDetector: DetectorType
)
