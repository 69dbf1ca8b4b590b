/*
 * Turns one side's feature lists into a DocumentPageConfiguration: MRZ, PDF417 and QR code levels
 * come from the lists, while the ESF level depends only on country, document type and side.
 */
package com.dramevik.capture.document

/**
 * captureFeatures wins over optionalFeatures, so a mode in both is MANDATORY; a null list counts
 * as not listing the mode.
 */
private fun resolveRequirement(rules : DocumentSideRules, mode: RecognitionMode) = when {
    rules.captureFeatures?.contains(mode) == true -> RequirementLevel.MANDATORY
    rules.optionalFeatures?.contains(mode) == true -> RequirementLevel.OPTIONAL
    else -> RequirementLevel.DISABLED
}

internal fun createRules(documentSideRules : DocumentSideRules, countryCode: String?, documentType : DocumentType2?) : DocumentPageConfiguration {
    val mrz = resolveRequirement(documentSideRules, RecognitionMode.MRZ)
    val pdf417 = resolveRequirement(documentSideRules, RecognitionMode.PDF417)

    val esf = if (countryCode == "USA" && documentType == DocumentType2.DRIVING_LICENSE && documentSideRules.side.name == DocumentSide2.FRONT) {
        RequirementLevel.OPTIONAL
    } else {
        RequirementLevel.DISABLED
    }
    val qrCode = resolveRequirement(documentSideRules, RecognitionMode.QRCODE)
    return DocumentPageConfiguration(
        mrzDetector = mrz,
        pdf417Detector = pdf417,
        esfDetector = esf,
        qrCodeDetector = qrCode,
    )
}
