/*
 * Collects timing and rule outcomes (MRZ, PDF417, security check) for each document capture and
 * writes them as EXIF maker notes into the final images. withPageConfiguration must run before the
 * first addCapture. startTimer must run before each addCapture. markMrzRead, markBarcodeRead and
 * addEsfRead set flags for the current capture, and addCapture snapshots those flags into a
 * CaptureInfo and clears them. processImages then pairs each image by index with its capture and
 * security-check entry, and reset clears the per-capture state for a new run.
 */
package com.dramevik.capture.document

import android.content.pm.PackageManager
import com.dramevik.capture.document.analytics.event.EsfRead
import com.dramevik.capture.document.analytics.event.QualityIndicators
import com.dramevik.capture.document.api.CaptureUseCase
import com.dramevik.capture.document.api.model.DocumentImage
import com.dramevik.common.capturesdk.core.uhdManagement.analitics.DeviceSpecification
import com.dramevik.common.capturesdk.core.uhdManagement.analitics.MigrationToFhdReason
import com.dramevik.common.capturesdk.core.uhdManagement.model.Resolution
import java.util.Calendar

internal class CaptureResultBuilder constructor(
    private val useCase: CaptureUseCase,
    private val datFiles: List<String>,
    private val captureFlag: Boolean,
    private val exifInformation: DeviceInfoProvider2,
    private val licenseInfo: LicenseInfo,
) {
    private var versionName = ""
    /**
     * Zero means no timer is running, and addCapture throws in that case.
     */
    private var captureStartMillis: Long = 0
    /**
     * These flags describe only the capture in progress and are cleared by addCapture and reset.
     */
    private var mrzFound = false
    private var barcodeFound = false
    private var esfFound = false
    /**
     * Reading this in addCapture before withPageConfiguration throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var documentPageConfiguration: DocumentPageConfiguration
    /**
     * One-based number of the capture about to be recorded, used to pad analyticsEvents.
     */
    private var ruleValidationCount: Int = 1
    private var captures: ArrayList<CaptureInfo> = arrayListOf()
    private val analyticsEvents: ArrayList<SecurityCheck> = arrayListOf()

    internal var migrationToFhdReason: MigrationToFhdReason? = null
    internal var qualityIndicators: QualityIndicators? = null
        private set
    internal var deviceSpecification = DeviceSpecification()
        private set
    internal var resolution = Resolution.UNKNOWN
        private set
    internal var idQr: String? = null
        private set

    /**
     * Maps true to SUCCESS and false to FAILURE for the maker-note rule entries.
     */
    private fun toRuleStatus(condition: Boolean) =
        if (condition) RecognitionOutcome.SUCCESS else RecognitionOutcome.FAILURE

    internal fun updateQualityIndicators(qualityIndicators: QualityIndicators) {
        this.qualityIndicators = qualityIndicators
    }

    internal fun updateDeviceSpecification(deviceSpecification: DeviceSpecification) {
        this.deviceSpecification = deviceSpecification
    }

    internal fun updateResolution(resolution: Resolution) {
        this.resolution = resolution
    }

    internal fun updateIdQr(idQr: String) {
        this.idQr = idQr
    }

    /**
     * Builder-style mutators return this builder so calls can be chained.
     */
    fun markMrzRead() = apply {
        mrzFound = true
    }

    fun markBarcodeRead() = apply {
        barcodeFound = true
    }

    fun startTimer() = apply {
        captureStartMillis = System.currentTimeMillis()
    }

    fun addCapture(isInCaptureTimeoutThreshold: Boolean) = apply {
        // Throws if startTimer was not called since the last addCapture or reset.
        val startTimeStamp = captureStartMillis.takeIf {
            it != 0L
        } ?: throw IllegalStateException("Start time has not been registered.")

        val duration = System.currentTimeMillis() - startTimeStamp

        // Keeps analyticsEvents[index] aligned with captures[index]. For example, on the first
        // capture with no ESF read, size 0 < 1 adds an empty SecurityCheck. If addEsfRead already
        // ran, size 1 is not < 1 and nothing is added. Alignment holds only when at most one
        // addEsfRead precedes each addCapture.
        if (analyticsEvents.size < ruleValidationCount) {
            analyticsEvents.add(SecurityCheck())
        }

        captures.add(
            CaptureInfo(
                duration,
                isInCaptureTimeoutThreshold,
                Rules(
                    mrz = RuleStatus(
                        type = documentPageConfiguration.mrzDetector,
                        status = toRuleStatus(mrzFound),
                    ),
                    pdf417 = RuleStatus(
                        type = documentPageConfiguration.pdf417Detector,
                        status = toRuleStatus(barcodeFound),
                    ),
                    securityCheck = RuleStatus(
                        type = documentPageConfiguration.esfDetector,
                        status = toRuleStatus(esfFound),
                    ),
                ),
            ),
        )
        // Advances to the next capture and clears the timer and flags so that nothing carries
        // over.
        ruleValidationCount++
        captureStartMillis = 0
        mrzFound = false
        barcodeFound = false
        esfFound = false
    }

    fun addEsfRead(esfRead: EsfRead) = apply {
        analyticsEvents.add(
            SecurityCheck(
                primaryScore = esfRead.primaryScore,
                secondaryScore = esfRead.secondaryScore,
                status = when {
                    // Only a positive primary score counts as found. Zero or negative gives
                    // NOT_FOUND. The flag is read by the next addCapture.
                    esfRead.primaryScore > 0 -> {
                        esfFound = true
                        LookupStatus.FOUND
                    }
                    else -> {
                        esfFound = false
                        LookupStatus.NOT_FOUND
                    }
                },
            ),
        )
    }

    fun withVersionName(versionName: String) = apply {
        // Keeps only the first line, splitting on CRLF, LF or CR. For example, "1.2.3\nbuild 7"
        // becomes "1.2.3".
        this.versionName =
            versionName.split("\\r?\\n|\\r".toRegex()).first()
    }

    fun withPageConfiguration(documentPageConfiguration: DocumentPageConfiguration) = apply {
        this.documentPageConfiguration = documentPageConfiguration
    }

    /**
     * Any capture that missed the timeout threshold marks every image as FAILURE.
     * CaptureSession.reset runs only on the success path, after the images are built.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun processImages(images: List<DocumentImage>): List<DocumentImage> {
        CaptureSession.startSession(useCase)
        return if (captures.any { !it.captureBeforeTimeout }) {
            buildImages(images, RecognitionOutcome.FAILURE, false)
        } else {
            buildImages(images, RecognitionOutcome.SUCCESS, true)
                .also { CaptureSession.reset() }
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    private fun buildImages(
        images: List<DocumentImage>,
        success: RecognitionOutcome,
        isDocumentRecognitionInTimeoutThreshold: Boolean,
    ): List<DocumentImage> {
        // One timestamp is shared by all images in this batch.
        val time = Calendar.getInstance().time
        // Needs at least as many captures and analyticsEvents entries as images, or indexing
        // throws IndexOutOfBoundsException.
        return images.mapIndexed { index, documentImage ->
            DocumentImage(
                ExifUtils.addExifData(
                    image = documentImage.data,
                    makerNote = CaptureReport(
                        status = success,
                        stillShot = captureFlag,
                        datetime = time,
                        rules = captures[index].rules,
                        attemptGroupUuid = CaptureSession.sessionId,
                        duration = captures[index].duration,
                        attemptNumber = CaptureSession.getAttemptCount(),
                        datFiles = datFiles,
                        deviceInfo = exifInformation.getDeviceInfo(),
                        app = exifInformation.getAppMetadata(),
                        license = licenseInfo,
                        nativeSDK = NativeSdkInfo(versionName),
                        securityCheck = analyticsEvents[index],
                        captureBeforeTimeout = isDocumentRecognitionInTimeoutThreshold,
                        idqr = idQr,
                    ),
                ),
                documentImage.side,
                documentImage.documentType,
            )
        }
    }

    /**
     * Leaves documentPageConfiguration, qualityIndicators, deviceSpecification, resolution and
     * idQr unchanged.
     */
    fun reset() {
        ruleValidationCount = 1
        captures.clear()
        versionName = ""
        captureStartMillis = 0
        mrzFound = false
        barcodeFound = false
        esfFound = false
        analyticsEvents.clear()
    }
}
