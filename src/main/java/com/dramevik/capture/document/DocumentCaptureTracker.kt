/*
 * Records, side by side, which recognition features a document scan was asked for and which it has
 * captured. configure must run first: it stores the requested modes without NONE and OCR, the
 * rules for each side, and whether each side's detector is on. During a side, markFeature and
 * requestMrz raise pending flags. commitRequests copies those flags into that side's captured list
 * and, after the front, moves on to the back. captureStatus and capturedFeatures read those lists,
 * and reset clears them and the flags but keeps the configuration.
 */
package com.dramevik.capture.document

/**
 * Tracks which features are requested and captured on the front and back side of a document.
 */
internal class DocumentCaptureTracker {
    /**
     * The requested modes after filtering; null fails the full-request test in captureStatus but
     * passes its level-2 test.
     */
    private var scanMethods: List<RecognitionMode>? = null
    private var frontRules: CaptureSideRules? = null
    private var frontEnabled = false
    private var backRules: CaptureSideRules? = null
    private var backEnabled = false
    private var mrzRequested = false
    private var qrRequested = false
    private var pdf417Requested = false

    private val frontCaptured = mutableListOf<RecognitionMode>()
    private val backCaptured = mutableListOf<RecognitionMode>()

    /**
     * Only CAPTURE_STATE_FRONT and CAPTURE_STATE_BACK are ever assigned, and the state stays on
     * the front until the first commit.
     */
    private var captureState: Int = CAPTURE_STATE_FRONT

    private fun DocumentSideRules.toSideRules(): CaptureSideRules {
        return CaptureSideRules(
            captureFeatures?.filterScanMethods(),
            optionalFeatures?.filterScanMethods()
        )
    }

    val capturedFeatures: OptionalFeaturesCaptured
        get() = OptionalFeaturesCaptured(
            mergeScanMethods(frontRules?.optional, frontCaptured),
            mergeScanMethods(backRules?.optional, backCaptured)
        )

    /**
     * Drops the NONE and OCR modes.
     */
    private fun List<RecognitionMode>.filterScanMethods() =
        filter { it != RecognitionMode.NONE && it != RecognitionMode.OCR }

    private fun mergeScanMethods(
        list: List<RecognitionMode>?,
        list1: List<RecognitionMode>
    ): List<RecognitionMode>? {
        // The union keeps the rule order and then appends newly captured modes, so optional [MRZ]
        // with captured [QRCODE, MRZ] gives [MRZ, QRCODE]; null rules or an empty result give
        // null.
        return list?.union(list1)
            ?.toList()
            ?.takeUnless(List<RecognitionMode>::isEmpty)
    }

    fun markFeature(type: BarcodeType) {
        when (type) {
            BarcodeType.QR -> qrRequested = true
            BarcodeType.PDF417 -> pdf417Requested = true
            else -> Unit
        }
    }

    fun configure(
        requested: List<RecognitionMode>?,
        docSideRules: List<DocumentSideRules>,
        documentConfiguration: DocumentCaptureConfiguration
    ) {
        scanMethods = requested?.filterScanMethods()
        // Index 0 must exist, so an empty rules list throws here.
        frontRules = docSideRules[0].toSideRules()
        frontEnabled = documentConfiguration.firstPageConfiguration.esfDetector.isEnabled()

        // Back rules are assigned only when a second rules entry exists, and backEnabled also
        // needs a second page configuration; otherwise both keep their earlier values.
        if (docSideRules.size > 1) {
            backRules = docSideRules[1].toSideRules()
            documentConfiguration.secondPageConfiguration?.let {
                backEnabled = it.esfDetector.isEnabled()
            }
        }
    }

    private fun RequirementLevel.isEnabled(): Boolean {
        return when (this) {
            RequirementLevel.OPTIONAL,
            RequirementLevel.MANDATORY -> true
            RequirementLevel.DISABLED -> false
        }
    }

    private fun currentRules(): CaptureSideRules? {
        return when (captureState) {
            CAPTURE_STATE_FRONT -> frontRules
            CAPTURE_STATE_BACK -> backRules
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Null rules count as containing nothing, and the mandatory and optional lists are searched
     * together.
     */
    private fun CaptureSideRules?.containsAny(vararg types: RecognitionMode): Boolean {
        return this?.run {
            (mandatory.orEmpty() + optional.orEmpty()).any { it in types }
        } ?: false
    }

    fun isCodeExpected(): Boolean {
        return currentRules().containsAny(RecognitionMode.PDF417, RecognitionMode.QRCODE)
    }

    fun isCurrentSideEnabled(): Boolean {
        return when (captureState) {
            CAPTURE_STATE_FRONT -> frontEnabled
            CAPTURE_STATE_BACK -> backEnabled
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun isMrzExpected(): Boolean {
        return currentRules().containsAny(RecognitionMode.MRZ)
    }

    /**
     * 3 when everything is captured, 2 when the mandatory and requested features are captured,
     * 1 otherwise.
     */
    val captureStatus: Int
        get() {
            /*
            Test if all requested have been captured on both sides.
             */
            val requestsComplete = scanMethods?.run {
                backCaptured.containsAll(this) && frontCaptured.containsAll(this)
            } ?: false
            // Full capture also counts when the back captured something and the front holds at
            // least the same modes, for example front [MRZ, QRCODE] with back [MRZ].
            val countsComplete = backCaptured.isNotEmpty()
                    && frontCaptured.containsAll(backCaptured)
            // With requests [MRZ, PDF417], front [MRZ] and back [PDF417], neither side alone holds
            // both, so the result is 2 when each side's mandatory modes are present and 1
            // otherwise.
            return when {
                requestsComplete || countsComplete -> 3
                /*
                Test if the mandatory have been captured on both sides.
                 */
                (frontRules?.mandatory?.let { frontCaptured.containsAll(it) } ?: true)
                        && (backRules?.mandatory?.let { backCaptured.containsAll(it) } ?: true)
                        /*
                        Test if all requested have been captured on either side.
                         */
                        && (scanMethods?.let {
                    (frontCaptured + backCaptured).containsAll(it)
                } ?: true) -> 2
                /*
                Scans still needing additional captures
                 */
                else -> 1
            }
        }

    fun requestMrz() {
        mrzRequested = true
    }

    private fun MutableList<RecognitionMode>.addRequests() {
        if (mrzRequested) {
            add(RecognitionMode.MRZ)
        }
        if (qrRequested) {
            add(RecognitionMode.QRCODE)
        }
        if (pdf417Requested) {
            add(RecognitionMode.PDF417)
        }
    }

    /**
     * The flags go to the side that is active now and are then cleared so they do not carry into
     * the next side; repeated commits on the back keep appending to the back list.
     */
    fun commitRequests() {
        when (captureState) {
            CAPTURE_STATE_FRONT -> {
                frontCaptured.addRequests()
                captureState = CAPTURE_STATE_BACK
            }
            CAPTURE_STATE_BACK -> backCaptured.addRequests()
        }
        mrzRequested = false
        qrRequested = false
        pdf417Requested = false
    }

    /**
     * The configuration from configure is kept, so a new scan can start without configuring again.
     */
    fun reset() {
        captureState = CAPTURE_STATE_FRONT
        frontCaptured.clear()
        backCaptured.clear()
        mrzRequested = false
        qrRequested = false
        pdf417Requested = false
    }

    private companion object {
        const val CAPTURE_STATE_FRONT = 1
        const val CAPTURE_STATE_BACK = 2
    }
}
