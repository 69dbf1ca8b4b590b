/*
 * Runs one document, MRZ or barcode capture session on the native capture engine. The init block
 * registers engine callbacks chosen by the app type and mode. Each callback reads engine
 * parameters and turns them into document and field images, MRZ lines and records, barcode
 * strings, tracking regions or feedback, then posts them to the registered listeners through
 * androidHandler. Per-capture state lives in mutable fields that startCapture resets and that
 * later callbacks read back, so the final-result callback depends on what the image and text
 * callbacks stored before it. captureAggregation gathers analytics and outcomes for the whole
 * session, and preview frames feed a lazily built UHD verifier that can restart capture in FHD.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.document

import android.content.Context
import com.dramevik.capturesdk.AndroidPluginAssetLoader
import com.dramevik.capturesdk.CaptureState2
import com.dramevik.capturesdk.DocumentCaptureReporter
import com.dramevik.capturesdk.DocumentUserComment
import com.dramevik.capturesdk.FeedbackFilter
import com.dramevik.capturesdk.UhdVerificationManager
import com.dramevik.capturesdk.MrzLine
import com.dramevik.capturesdk.MrzLineList
import com.dramevik.capturesdk.MrzRecordFactory
import com.dramevik.capturesdk.MscAppType
import com.dramevik.capturesdk.QualityIssue
import com.dramevik.capturesdk.StringBuilderFactory
import com.dramevik.capturesdk.CaptureResultFactory
import com.dramevik.capturesdk.MscOptionsFactory.buildDocumentCaptureConfig
import com.dramevik.capturesdk.getActivityManager
import com.dramevik.capturesdk.getCameraManager
import com.dramevik.capturesdk.getWindowManager
import com.dramevik.common.capturesdk.core.engine.ConfigLoader
import com.dramevik.common.capturesdk.core.engine.ImprovedDetectionValidator
import com.dramevik.common.capturesdk.core.engine.MSCEngine
import com.dramevik.common.capturesdk.core.engine.provider.DocumentMSCEngineProvider
import com.dramevik.common.capturesdk.core.uhdManagement.UhdInformation
import com.dramevik.common.capturesdk.core.uhdManagement.UhdVerificationResultStore
import com.dramevik.common.capturesdk.core.uhdManagement.analitics.MigrationToFhdReason
import com.dramevik.common.capturesdk.core.uhdManagement.model.Resolution
import com.dramevik.common.capturesdk.core.utils.services.CameraInfoProvider
import com.dramevik.common.capturesdk.core.utils.services.DeviceInfoProvider
import com.dramevik.common.capturesdk.core.utils.services.MemoryInfoProvider
import com.dramevik.common.capturesdk.core.utils.services.ScreenInfoProvider
import com.dramevik.mrz.MrzParseException
import com.dramevik.mrz.MrzParser
import com.dramevik.mrz.MrzRecord
import com.dramevik.plugin.core.features.ConfigurationPluginLoader
import com.dramevik.plugin.core.features.configuration.document.DocumentMode
import com.dramevik.plugin.core.features.configuration.face.FeatureConfigurator
import com.dramevik.plugin.core.features.validators.PluginVariant
import com.dramevik.smartsdk.analytics.event.DocumentQualityIndicators
import com.dramevik.smartsdk.analytics.event.MscAnalytics
import com.dramevik.smartsdk.capture.PreviewStatusListener
import com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace
import com.jalravik.mph_bio_sdk.android.sdk.common.image.Image
import com.jalravik.mph_bio_sdk.android.sdk.msc.MscCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureError
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.AcquisitionMode
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.CodedMode
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocCaptureInfo
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocLevel
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentCaptureError
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentImageQualityIndicators
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentLocation
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.IDocumentCaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.Rectification
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMRZLine
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMrzRecord
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.results.DocumentImage
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.results.MorphoDocumentRegion
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.BarcodeListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.BarcodeRawDataListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureFeedbackListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureTrackingListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.GenericDocumentCaptureListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.PreviewError
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.VideoRecordingReadyForGenerationListener
import com.jalravik.mph_bio_sdk.android.sdk.utils.image.ImageUtils
import java.util.concurrent.CopyOnWriteArrayList
import morpho.rt.imageconvert.RotationType
import morpho.urt.msc.models.RTBuffer
import morpho.urt.msc.models.RTImage

/**
 * The base handler gets a config built from the options, a document plugin loader, a config loader
 * and its own UhdInformation. That UhdInformation is a different instance from the uhdInformation
 * field below, which is built with isUhdEnabled() rather than the raw option value.
 */
class DocumentCaptureHandler(
    context: Context,
    private val captureOptions: IDocumentCaptureOptions
) : MscCaptureHandler(
    context,
    buildDocumentCaptureConfig(
        captureOptions,
        ConfigurationPluginLoader(
            AndroidPluginAssetLoader(context),
            FeatureConfigurator(),
            PluginVariant.DOCUMENT
        ),
        ConfigLoader(context.applicationContext),
        UhdInformation(
            UhdVerificationResultStore(context),
            MemoryInfoProvider(context.getActivityManager()),
            captureOptions.uhdResolutionEnabled,
            CameraInfoProvider(context.getCameraManager())
        )
    ),
    captureOptions,
    MSCEngine(DocumentMSCEngineProvider())
), IDocumentCaptureHandler {
    companion object {
        /**
         * Scales the option's feedback sampling time, treated as seconds, to the millisecond value
         * FeedbackFilter is built with; a sampling time of 2 becomes 2000.
         */
        private const val MILLIS_IN_SECOND = 1000L
        /**
         * Fills the two position fields of regions built by saveDocumentRegions, because that path
         * reads no position from the engine.
         */
        private const val VALUE_UNAVAILABLE = -1
        /**
         * Line number that makes removeOrKeepLine drop an MRZ line from the list instead of
         * joining its text into the MRZ string.
         */
        private const val EMPTY_LINE = -1
        private const val TAG: String = "DocumentCaptureHandler"
    }
    /**
     * This one store object is passed both to the UhdVerificationManager and to the uhdInformation
     * field, so both work on the same stored verification results.
     */
    private val uhdVerificationResultStore =
        UhdVerificationResultStore(this.context)
    /**
     * Collects analytics, capture errors, quality indicators and the final success or failure for
     * the session. It shares durationCounter with the base handler, and startCapture starts that
     * counter.
     */
    private var captureAggregation = DocumentCaptureReporter(
        durationCounter
    )
    private val cameraInfoProvider = CameraInfoProvider(this.context.getCameraManager())
    private val screenInfoProvider = ScreenInfoProvider(this.context.getWindowManager())
    /**
     * This provider gets a MemoryInfoProvider of its own, separate from the memoryInfoProvider
     * field declared on the next line.
     */
    private val deviceInfoProvider = DeviceInfoProvider(
        cameraInfoProvider,
        screenInfoProvider,
        MemoryInfoProvider(this.context.getActivityManager())
    )
    private val memoryInfoProvider = MemoryInfoProvider(this.context.getActivityManager())
    /**
     * The manager is built on first access in onPreviewImage, after construction has finished.
     * Building it eagerly here would read uhdInformation, which is declared further down and is
     * still null at this point of initialization. The manager receives the lambda from
     * restartCaptureWithFhdResolution, not its result.
     */
    private val uhdVerificationManager = lazy {
        UhdVerificationManager(
            restartCaptureWithFhdResolution(),
            uhdVerificationResultStore,
            memoryInfoProvider,
            uhdInformation,
            captureAggregation,
            deviceInfoProvider,
            Resolution.uhd(ScreenInfoProvider.isLandscape(this.context))
        )
    }

    private var documentCaptureFeedbackListener: DocumentCaptureFeedbackListener? = null
    private var documentCaptureListener: DocumentCaptureListener? = null
    /**
     * Holds either a BarcodeListener or a BarcodeRawDataListener. setProperBarcodeDataValue picks
     * the onBarcodeRead variant from the runtime type.
     */
    private var barcodeListener: GenericDocumentCaptureListener? = null
    private var documentCaptureTrackingListener: DocumentCaptureTrackingListener? = null

    /**
     * Last coded mode read by the full-image or field-image callback. It is null before the first
     * read, and the final callback reads quality indicators whenever this value is not NOMINAL,
     * null included.
     */
    private var codedMode: CodedMode? = null

    /**
     * Indicators from the last non-NOMINAL result. They are handed to the listener with the
     * timeout failure and reset to null by startCapture.
     */
    private var indicators: DocumentImageQualityIndicators? = null
    /**
     * MRZ lines gathered during one capture. startCapture replaces the list with a fresh one, and
     * parseLines joins it and may also remove marked lines from it.
     */
    private var mrzLines = MrzLineList()
    /**
     * Built by the field-image callback from the analytics gathered so far, then attached to the
     * full image by sendDocumentImage. It is still null if no field callback has run.
     */
    private var documentUserComment: DocumentUserComment? = null
    /**
     * Full document image kept between the full-image callback and the final callback. The final
     * callback delivers a result only when this is set, and shouldFinishOnTimeout also reads it.
     */
    private var tempDocumentImage: DocumentImage? = null
    /**
     * Regions saved while rectification is disabled. They are appended to the full image when it
     * is delivered and cleared by startCapture.
     */
    private var morphoDocumentRegions = arrayListOf<MorphoDocumentRegion>()
    /**
     * Its listener is set by setDocCaptureFeedbackListener, and its lastInfo slot is shared by the
     * two feedback callbacks. It is built with the sampling time multiplied by MILLIS_IN_SECOND.
     */
    private var feedbackFilter: FeedbackFilter =
        FeedbackFilter((captureOptions.feedbackSamplingTime * MILLIS_IN_SECOND).toLong())
    /**
     * The region callback appends tracking regions here and the flush callback empties the list.
     * Copy-on-write means addAll in the flush iterates over a snapshot even while the region
     * callback appends.
     */
    private var trakingList = CopyOnWriteArrayList<MorphoDocumentRegion>()
    /**
     * Built with isUhdEnabled(), so FHD-only modes start with UHD off even when the option asks
     * for it. setSettingsForCaptureDocument consults it to clear the option.
     */
    private var uhdInformation = UhdInformation(
        uhdVerificationResultStore,
        memoryInfoProvider,
        isUhdEnabled(),
        cameraInfoProvider
    )

    /**
     * Returns the base class's captureSettings cast to the document options type.
     * handleChecksumError and shouldFinishOnTimeout read the options through this, while the mode
     * helpers read the captureOptions field directly.
     */
    override fun getCaptureOptions(): IDocumentCaptureOptions {
        return captureSettings as IDocumentCaptureOptions
    }

    /**
     * Only the callbacks for the configured app type are registered, so an MRZ app never receives
     * the document-image handlers and a document app never receives the MRZ-only handlers. Every
     * engine parameter written here is set once at construction, before any capture starts.
     */
    init {
        when (mscOptions.app) {
            MscAppType.MSC_APP_MRZ -> {
                addMRZCallbacks()
            }
            MscAppType.MSC_APP_DOC -> {
                // Only the barcode ID1 mode listens for barcodes in addition to the document image
                // callbacks.
                if (captureOptions.documentCaptureMode == DocumentMode.CAPTURE_DOCUMENT_IMAGE_BARCODE_VERY_LOW_ID1) {
                    addBarcodeID1Callback()
                }
                // Single-shot is written to the engine once here, and captureAggregation records
                // the same flag below.
                setShootStillOption(captureOptions.isSingleShootCaptureEnabled)
                addDocumentCallbacks()
                addDocumentFeedBackInfoCallback()
            }
            MscAppType.MSC_APP_BARCODE -> {
                addStandardBarcodeCallbacks()
            }
            else -> {
                // No callbacks to add
            }
        }
        // These two engine settings run for every app type, including the branch that registers no
        // callbacks.
        setMlKitUsage()
        setDocumentGenericRules(captureOptions)
        captureAggregation.setAttemptCount(captureOptions.hashCode())
        captureAggregation.setStillShoot(captureOptions.isSingleShootCaptureEnabled)
        // setDatFiles must run first, because the next line hands the resulting datFiles to
        // captureAggregation.
        setDatFiles(PluginVariant.DOCUMENT)
        captureAggregation.setDatFiles(datFiles)
    }

    /**
     * Posts an engine event and a move to the stopped state onto androidHandler when the end
     * callback fires. An MSCException there is caught and dropped. Unlike the other callbacks,
     * this one does not check isStarted.
     */
    private fun addBarcodeEndCallback(barcodeEndCallbackId: Int) {
        morpho.urt.msc.mscengine.MSCEngine.getInstance().RegisterCallback(
            barcodeEndCallbackId
        ) {
            androidHandler.post {
                try {
                    mscTriggerEvent(327682)
                    changeToStoppedState()
                } catch (e: MSCException) {
                }
            }
        }
    }

    override fun setVideoRecordingReadyForGenerationListener(
        videoRecordingReadyForGenerationListener: VideoRecordingReadyForGenerationListener
    ) {
        this.videoRecordingReadyForGenerationListener = videoRecordingReadyForGenerationListener
    }

    /**
     * The same listener also becomes the filter's listener. The feedback delivery callback does
     * nothing while the filter has no listener, so feedback only flows after this setter is
     * called.
     */
    override fun setDocCaptureFeedbackListener(documentCaptureFeedbackListener: DocumentCaptureFeedbackListener) {
        this.documentCaptureFeedbackListener = documentCaptureFeedbackListener
        this.feedbackFilter.listener = documentCaptureFeedbackListener
    }

    override fun setDocumentCaptureListener(documentCaptureListener: DocumentCaptureListener) {
        this.documentCaptureListener = documentCaptureListener
    }

    override fun setDocumentTrackingListener(listener: DocumentCaptureTrackingListener) {
        this.documentCaptureTrackingListener = listener
    }

    /**
     * Both setBarcodeListener variants write one field, so the last call decides which kind of
     * listener receives barcodes.
     */
    override fun setBarcodeListener(barcodeListener: BarcodeListener) {
        this.barcodeListener = barcodeListener
    }

    override fun setBarcodeListener(barcodeListener: BarcodeRawDataListener) {
        this.barcodeListener = barcodeListener
    }

    /**
     * The standard barcode mode uses the shared barcode handler with its own callback and value
     * ids and adds an end callback. The ID1 variant reuses the handler with other ids and no end
     * callback.
     */
    private fun addStandardBarcodeCallbacks() {
        addBarcodeCallbacks(299009, 233473)
        addBarcodeEndCallback(299012)
    }

    /**
     * Pairs a collecting callback with a delivering callback around feedbackFilter.lastInfo. Of
     * the infos arriving between two deliveries, only the first is kept. A delivery that finds the
     * slot empty does nothing.
     */
    private fun addDocumentFeedBackInfoCallback() {
        // Keeps the first feedback info received until it is delivered
        morpho.urt.msc.mscengine.MSCEngine.getInstance().RegisterCallback(
            278529
        ) {
            if (isStarted) {
                if (morpho.urt.msc.mscengine.MSCEngine.getInstance() == null) {
                    return@RegisterCallback
                }
                val value =
                    morpho.urt.msc.mscengine.MSCEngine.getInstance().GetInt32Parameter(213018)
                // An engine value that getEnum or valueOf cannot map throws, and that feedback
                // info is simply dropped.
                val captureInfo: DocCaptureInfo = try {
                    DocCaptureInfo.valueOf(DocCaptureInfo.getEnum(value))
                } catch (e: Exception) {
                    return@RegisterCallback
                }
                with(feedbackFilter) {
                    // Only an empty slot is filled. If infos A and then B arrive before a
                    // delivery, A is delivered and B is lost.
                    if (this.lastInfo == null) {
                        this.lastInfo = captureInfo
                    }
                }
            }
        }
        // Delivers the kept feedback info to the listener through the filter
        morpho.urt.msc.mscengine.MSCEngine.getInstance().RegisterCallback(
            278537
        ) {
            if (isStarted) {
                if (morpho.urt.msc.mscengine.MSCEngine.getInstance() == null) {
                    return@RegisterCallback
                }
                // Reading the slot is deferred to androidHandler, so an info stored after this
                // callback but before the posted block runs is the one that gets delivered.
                androidHandler.post {
                    with(feedbackFilter) {
                        if (listener != null) {
                            val captureInfo = lastInfo
                            // The slot is cleared before input so that the next collecting
                            // callback can store a fresh info.
                            lastInfo = null
                            if (captureInfo != null) {
                                captureInfo.name
                                filter.input(captureInfo)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the barcode bytes from the given value parameter and turns them into text with
     * String(ByteArray), which decodes them in the platform default charset. A missing or empty
     * buffer is reported as BAD_CAPTURE_BARCODE instead.
     */
    private fun addBarcodeCallbacks(
        barcodeInfoCallbackId: Int,
        barcodeValueId: Int
    ) {
        morpho.urt.msc.mscengine.MSCEngine.getInstance().RegisterCallback(
            barcodeInfoCallbackId
        ) {
            if (!isStarted) {
                return@RegisterCallback
            }
            if (morpho.urt.msc.mscengine.MSCEngine.getInstance() == null) {
                return@RegisterCallback
            }
            val barcodeBuffer = morpho.urt.msc.mscengine.MSCEngine.getInstance().GetBufferParameter(barcodeValueId)
            if (barcodeBuffer != null && barcodeBuffer.getSize() > 0) {
                val barcodeString = String(barcodeBuffer.getData())
                val barcodes = mutableListOf(barcodeString)

                // In the two QR modes a barcode completes the capture. Success is recorded
                // immediately, and onCaptureFinish follows the read. In other modes the listener
                // gets the read without a finish call.
                if (isBarcodeOnlyMode()) {
                    captureAggregation.reportCaptureSuccess()
                }
                androidHandler.post {
                    if (barcodeListener != null && !isFinishedOrDestroyed()) {
                        setProperBarcodeDataValue(barcodeListener!!, barcodes, barcodeBuffer)
                        // Marks the collected frames ready for video generation before the
                        // optional finish call.
                        setCaptureFramesReadyForVideoGeneration()
                        if (isBarcodeOnlyMode()) {
                            barcodeListener?.onCaptureFinish()
                        }
                    }
                }
            } else {
                // The error is recorded in analytics even when no listener is set or the capture
                // has already finished.
                captureAggregation.setCaptureError(DocumentCaptureError.BAD_CAPTURE_BARCODE)
                androidHandler.post {
                    if (barcodeListener != null && !isFinishedOrDestroyed()) {
                        barcodeListener!!.onDocumentCaptureFailure(
                            DocumentCaptureError.BAD_CAPTURE_BARCODE, null
                        )
                    }
                }
            }
        }
    }

    /**
     * The ID1 barcode path uses its own callback and value ids and, unlike the standard barcode
     * mode, registers no end callback.
     */
    private fun addBarcodeID1Callback() {
        addBarcodeCallbacks(278533, 212996)
    }

    /**
     * Registers the document flow. A full-image callback stores tempDocumentImage and a text
     * callback gathers MRZ lines. A field callback saves regions or delivers field images. A final
     * callback delivers the full image with any MRZ result and then stops the capture. Two more
     * callbacks collect tracking regions and flush them.
     */
    private fun addDocumentCallbacks() {
        morpho.urt.msc.mscengine.MSCEngine.getInstance().RegisterCallback(
            278530
        ) {
            if (!isStarted) {
                return@RegisterCallback
            }
            if (morpho.urt.msc.mscengine.MSCEngine.getInstance() == null) {
                return@RegisterCallback
            }
            // Appends this frame's analytics string to the capture info before the image is read.
            saveMscCaptureInfo()
            val colorSpace: ColorSpace = ColorSpace.RGB24

            val rtImageBuffer = morpho.urt.msc.mscengine.MSCEngine.getInstance().GetBufferParameter(197896)
            // logQueue comes from the base handler, and the analytics string is queued only when
            // it exists.
            if (logQueue != null) {
                val analyticsString = morpho.urt.msc.mscengine.MSCEngine.getInstance().GetStringParameter(213032)
                var tag = "[MSC_DOC_ANALYTICS] $analyticsString\n"
                logQueue?.add(tag)
            }
            try {
                // The engine offers the image either as a buffer or, when that buffer is null, as
                // a raw image. Both paths produce an Image, and a null result ends the callback
                // without reporting an error.
                val rtImage: Image? = if (rtImageBuffer == null) {
                    val rawRTImage = morpho.urt.msc.mscengine.MSCEngine.getInstance().GetImageParameter(197894)
                    rawRTImage?.let { image ->
                        ImageUtils.RAWToRAW(
                            image.data.data,
                            image.colorSpace,
                            image.width,
                            image.height,
                            image.stride,
                            image.resolutionDPI
                        )
                    }
                } else {
                    // The buffer is converted with the RGB24 color space chosen above.
                    ImageUtils.convertUnknownToRTRAW(
                        rtImageBuffer.getData(),
                        colorSpace,
                        RotationType.LI_R_AUTO
                    )
                }
                if (rtImage == null) {
                    return@RegisterCallback
                }
                codedMode = getCodedMode()
                // A level value the enums cannot map falls back to VERY_LOW instead of failing the
                // capture. The MRZ text and field callbacks use the same fallback.
                val docLevel = try {
                    DocLevel.valueOf(
                        DocLevel.getEnum(
                            morpho.urt.msc.mscengine.MSCEngine.getInstance().GetInt32Parameter(213020)
                        )
                    )
                } catch (e: Exception) {
                    DocLevel.VERY_LOW
                }

                val docImage = DocumentImage(
                    rtImage.getBuffer(),
                    rtImage.stride(),
                    rtImage.width(),
                    rtImage.height(),
                    rtImage.colorSpace(),
                    rtImage.resolutionDPI()
                )
                // The full image is always tagged DOC_FULL, whereas field images carry the
                // location read from the engine.
                docImage.setDocumentLocation(DocumentLocation.DOC_FULL)
                docImage.setCodedMode(codedMode)
                docImage.setDocLevel(docLevel)
                captureOptions.rectification

                // The image is only stored here. Delivery happens in the final callback through
                // sendDocumentImage, which is the only place that sends it to the listener.
                tempDocumentImage = docImage
            } catch (exception: Exception) {
                // Any conversion error becomes BAD_CAPTURE_DOCUMENT and leaves tempDocumentImage
                // as it was, because the assignment above comes last.
                captureAggregation.setCaptureError(DocumentCaptureError.BAD_CAPTURE_DOCUMENT)
                androidHandler.post {
                    if (documentCaptureListener != null && !isFinishedOrDestroyed()) {
                        documentCaptureListener!!.onDocumentCaptureFailure(
                            DocumentCaptureError.BAD_CAPTURE_DOCUMENT, null
                        )
                    }
                }
            }
        }
        // Text results whose label does not contain MRZLine are ignored.
        morpho.urt.msc.mscengine.MSCEngine.getInstance().RegisterCallback(
            278531
        ) {
            if (!isStarted) {
                return@RegisterCallback
            }
            if (morpho.urt.msc.mscengine.MSCEngine.getInstance() == null) {
                return@RegisterCallback
            }
            val textLabel = morpho.urt.msc.mscengine.MSCEngine.getInstance().GetStringParameter(212993)
            val textValue = morpho.urt.msc.mscengine.MSCEngine.getInstance().GetStringParameter(212994)

            if (textLabel != null && textLabel.contains("MRZLine")) {
                val docLevel = try {
                    DocLevel.valueOf(
                        DocLevel.getEnum(
                            morpho.urt.msc.mscengine.MSCEngine.getInstance().GetInt32Parameter(213020)
                        )
                    )
                } catch (e: Exception) {
                    DocLevel.VERY_LOW
                }

                // In MRZ modes, an empty value for an MRZ label ends the capture. If a listener is
                // set and the capture has not finished, INVALID_MRZ is reported and the capture is
                // stopped, recorded through reportCaptureSuccess and finished. Outside MRZ modes,
                // the empty line is stored like any other line.
                if (textLabel.contains("MRZLine") && (textValue == null || textValue.isEmpty()) && isMrzMode()) {
                    captureAggregation.setCaptureError(DocumentCaptureError.INVALID_MRZ)
                    androidHandler.post {
                        if (documentCaptureListener != null && !isFinishedOrDestroyed()) {
                            documentCaptureListener!!.onDocumentCaptureFailure(
                                DocumentCaptureError.INVALID_MRZ, null
                            )
                            setCaptureFramesReadyForVideoGeneration()
                            handledInternalStopCapture()
                            captureAggregation.reportCaptureSuccess()
                            documentCaptureListener!!.onCaptureFinish()
                        }
                    }
                    return@RegisterCallback
                }

                val textLine = MrzLine()
                textLine.text = textValue
                textLine.docLevel = docLevel

                // Line numbers come from stripping a prefix. READ_MRZ.Line.2 gives 2. MRZLine1
                // fails the first parse and gives 1 from the second. A label such as MRZLineX
                // fails both and takes the current list size, so on an empty list it gets 0.
                try {
                    textLine.lineNumber = Integer.valueOf(textLabel.replace("READ_MRZ.Line.", ""))
                } catch (exception: NumberFormatException) {
                    try {
                        textLine.lineNumber = Integer.valueOf(textLabel.replace("MRZLine", ""))
                    } catch (e: java.lang.NumberFormatException) {
                        textLine.lineNumber = mrzLines.lines.size
                    }
                }
                // Whether a repeated line is skipped is left to MrzLineList.addLineIfAbsent.
                mrzLines.addLineIfAbsent(textLine)
            }
        }
        // Finishes a document capture. It reads quality indicators first. If a full image was
        // stored, it then delivers the image, parses the MRZ and posts the results. The capture is
        // stopped and finished unless the image's coded mode is TIMEOUT. In that case finishing is
        // left to onCaptureTimeout, whose shouldFinishOnTimeout checks the same coded mode.
        morpho.urt.msc.mscengine.MSCEngine.getInstance().RegisterCallback(
            278534
        ) {
            if (isStarted) {
                // codedMode holds the value from the last image callback. When it is still null,
                // the indicators are read as well.
                if (codedMode != CodedMode.NOMINAL) {
                    val captureIndicators = mscGetIntParameter(213038)
                    val inList = arrayListOf(*(QualityIssue.values()))
                    val outputList = arrayListOf<QualityIssue>()
                    inList.forEach {
                        // A quality issue is kept when its engine bit is set in the mask. With a
                        // mask of 6 (binary 110), an issue whose value is 4 is kept and one whose
                        // value is 1 is dropped.
                        if ((QualityIssue.mscValueOf(it) and captureIndicators) != 0) {
                            outputList.add(it)
                        }
                    }
                    setQualityIndicators(outputList)
                }
                // This engine check comes after the indicator read, which goes through
                // mscGetIntParameter rather than the engine instance.
                if (morpho.urt.msc.mscengine.MSCEngine.getInstance() == null) {
                    return@RegisterCallback
                }
                if (tempDocumentImage != null) {

                    // sendDocumentImage stops the feedback filter and sets POST_CAPTURE before the
                    // MRZ is parsed.
                    sendDocumentImage()
                    // The record is null outside MRZ modes or when parsing fails, and the listener
                    // still receives the raw lines.
                    val mrzRecord = readMrzRecord()
                    androidHandler.post {
                        if (documentCaptureListener != null && !isFinishedOrDestroyed()) {
                            callMRZListenerIfRightMode(mrzLines.lines, mrzRecord)
                            setCaptureFramesReadyForVideoGeneration()
                            if (tempDocumentImage!!.codedMode !=
                                CodedMode.TIMEOUT
                            ) {
                                handledInternalStopCapture()
                                captureAggregation.reportCaptureSuccess()
                                documentCaptureListener!!.onCaptureFinish()
                            }
                        }
                    }
                }
            }
        }
        // Runs for each detected field. It first builds documentUserComment from the analytics
        // gathered so far. With rectification disabled it saves the field's region. With it
        // enabled it converts the field image and delivers it. Any other rectification value does
        // neither.
        morpho.urt.msc.mscengine.MSCEngine.getInstance().RegisterCallback(
            278532
        ) {

            if (!isStarted) {
                return@RegisterCallback
            }
            if (morpho.urt.msc.mscengine.MSCEngine.getInstance() == null) {
                return@RegisterCallback
            }
            val rawIn = morpho.urt.msc.mscengine.MSCEngine.getInstance().GetInt32Parameter(197892)
            val textLabel = morpho.urt.msc.mscengine.MSCEngine.getInstance().GetStringParameter(212993)

            // Unknown location values map to UNKNOWN instead of aborting the callback.
            val location: DocumentLocation = try {
                DocumentLocation.valueOf(DocumentLocation.getEnum(rawIn).name)
            } catch (e: Exception) {
                DocumentLocation.UNKNOWN
            }
            try {
                // A null androidEnvironment makes the !! throw, and that ends up in the catch
                // below as BAD_CAPTURE_DOCUMENT_IMAGE.
                documentUserComment = CaptureResultFactory.buildCaptureResult(
                    androidEnvironment!!,
                    captureAggregation.dataBuilder.build()
                )
                val rectification: Rectification = captureOptions.rectification
                when(rectification){
                    Rectification.DISABLE -> {
                        saveDocumentRegions(location)
                    }
                    Rectification.ENABLE -> {
                        // A missing field image is turned into an exception so that it is reported
                        // as BAD_CAPTURE_DOCUMENT_IMAGE. A failed conversion below returns
                        // silently instead.
                        val rtImage = morpho.urt.msc.mscengine.MSCEngine.getInstance().GetImageParameter(212995)
                            ?: throw NullPointerException("rtImage is null")

                        val image: Image = ImageUtils.RAWToRAW(
                            rtImage.data.data,
                            rtImage.colorSpace,
                            rtImage.width,
                            rtImage.height,
                            rtImage.stride,
                            rtImage.resolutionDPI
                        ) ?: return@RegisterCallback
                        val docLevel = try {
                            DocLevel.valueOf(
                                DocLevel.getEnum(
                                    morpho.urt.msc.mscengine.MSCEngine.getInstance().GetInt32Parameter(213020)
                                )
                            )
                        } catch (e: Exception) {
                            DocLevel.VERY_LOW
                        }
                        val docImage = DocumentImage(
                            image.buffer,
                            image.stride(),
                            image.width(),
                            image.height(),
                            image.colorSpace(),
                            image.resolutionDPI()
                        )

                        // Refreshing codedMode here means the final callback's indicator check
                        // sees the latest engine value.
                        codedMode = getCodedMode()
                        docImage.setUserComment(documentUserComment)
                        docImage.label = textLabel
                        docImage.setDocumentLocation(location)
                        docImage.setDocLevel(docLevel)
                        // The label is passed both on the image and as a separate argument to the
                        // listener.
                        androidHandler.post {
                            if (documentCaptureListener != null && !isFinishedOrDestroyed()) {
                                documentCaptureListener!!.onCaptureFieldImageDocument(docImage, textLabel)
                            }
                        }
                    }
                    else -> {
                    }
                }

            } catch (exception: Exception) {
                captureAggregation.setCaptureError(DocumentCaptureError.BAD_CAPTURE_DOCUMENT_IMAGE)
                androidHandler.post {
                    if (documentCaptureListener != null && !isFinishedOrDestroyed()) {
                        documentCaptureListener!!.onDocumentCaptureFailure(
                            DocumentCaptureError.BAD_CAPTURE_DOCUMENT_IMAGE,
                            null
                        )
                    }
                }
            }
        }
        // Reads a location, two position integers and eight float values for the current frame. If
        // all eight floats are zero, the frame counts as no document: DOCUMENT_NOT_DETECTED is
        // posted straight to the feedback listener, bypassing feedbackFilter, and no region is
        // tracked.
        morpho.urt.msc.mscengine.MSCEngine.getInstance().RegisterCallback(
            278535
        ) {

            if (!isStarted) {
                return@RegisterCallback
            }
            if (morpho.urt.msc.mscengine.MSCEngine.getInstance() == null) {
                return@RegisterCallback
            }
            val location = morpho.urt.msc.mscengine.MSCEngine.getInstance().GetInt32Parameter(197892)
            val position1x = morpho.urt.msc.mscengine.MSCEngine.getInstance().GetInt32Parameter(198152)
            val position1y = morpho.urt.msc.mscengine.MSCEngine.getInstance().GetInt32Parameter(198153)
            val blockFh1 = morpho.urt.msc.mscengine.MSCEngine.getInstance().GetDoubleParameter(212997).toFloat()
            val blockFv1 = morpho.urt.msc.mscengine.MSCEngine.getInstance().GetDoubleParameter(212998).toFloat()
            val blockFh2 = morpho.urt.msc.mscengine.MSCEngine.getInstance().GetDoubleParameter(212999).toFloat()
            val blockFv2 = morpho.urt.msc.mscengine.MSCEngine.getInstance().GetDoubleParameter(213000).toFloat()
            val blockFh3 = morpho.urt.msc.mscengine.MSCEngine.getInstance().GetDoubleParameter(213001).toFloat()
            val blockFv3 = morpho.urt.msc.mscengine.MSCEngine.getInstance().GetDoubleParameter(213002).toFloat()
            val blockFh4 = morpho.urt.msc.mscengine.MSCEngine.getInstance().GetDoubleParameter(213003).toFloat()
            val blockFv4 = morpho.urt.msc.mscengine.MSCEngine.getInstance().GetDoubleParameter(213004).toFloat()

            val documentLocation = try {
                DocumentLocation.valueOf(DocumentLocation.getEnum(location).name)
            } catch (e: Exception) {
                DocumentLocation.UNKNOWN
            }
            if (blockFh1 == 0f &&
                blockFv1 == 0f &&
                blockFh2 == 0f &&
                blockFv2 == 0f &&
                blockFh3 == 0f &&
                blockFv3 == 0f &&
                blockFh4 == 0f &&
                blockFv4 == 0f
            ) {
                androidHandler.post {
                    if (documentCaptureFeedbackListener != null && !isFinishedOrDestroyed()) {
                        documentCaptureFeedbackListener!!.onCaptureInfo(DocCaptureInfo.DOCUMENT_NOT_DETECTED)
                    }
                }
                return@RegisterCallback
            }

            val morphoDocumentRegion = MorphoDocumentRegion(
                documentLocation,
                blockFh1,
                blockFv1,
                blockFh2,
                blockFv2,
                blockFh3,
                blockFv3,
                blockFh4,
                blockFv4,
                position1x,
                position1y
            )
            // Regions pile up until the flush callback below takes them.
            trakingList.add(morphoDocumentRegion)
        }
        // Copies and clears the list, then posts the copy, so the listener receives a list the
        // callbacks no longer change. The listener and finished checks run before the post, and an
        // empty copy is posted too.
        morpho.urt.msc.mscengine.MSCEngine.getInstance().RegisterCallback(
            278536
        ) {
            if (!isStarted) {
                return@RegisterCallback
            }
            if (morpho.urt.msc.mscengine.MSCEngine.getInstance() == null) {
                return@RegisterCallback
            }
            val copy = mutableListOf<MorphoDocumentRegion>()
            copy.addAll(trakingList)
            trakingList.clear()
            if (documentCaptureTrackingListener != null && !isFinishedOrDestroyed()) {
                androidHandler.post {
                    documentCaptureTrackingListener!!.onTracking(copy)
                }
            }
        }
    }

    /**
     * Callers must already have checked documentCaptureListener for null, because the !! throws
     * otherwise. Outside MRZ modes the MRZ result is dropped.
     */
    private fun callMRZListenerIfRightMode(mrzLines: List<IMRZLine>?, mrzRecord: IMrzRecord?) {
        if (isMrzMode()) {
            documentCaptureListener!!.onMRZDocumentRead(mrzLines, mrzRecord)
        }
    }

    /**
     * MRZ-only flow. One callback stores each line with the rank and number the engine reports. A
     * second callback parses all stored lines, stops the engine and delivers the record with the
     * lines.
     */
    private fun addMRZCallbacks() {
        morpho.urt.msc.mscengine.MSCEngine.getInstance().RegisterCallback(
            286721
        ) {
            if (!isStarted) {
                return@RegisterCallback
            }
            if (morpho.urt.msc.mscengine.MSCEngine.getInstance() == null) {
                return@RegisterCallback
            }

            val label = morpho.urt.msc.mscengine.MSCEngine.getInstance().GetStringParameter(221185)
            val consorank = morpho.urt.msc.mscengine.MSCEngine.getInstance().GetInt32Parameter(221186)
            val lineNumber = morpho.urt.msc.mscengine.MSCEngine.getInstance().GetInt32Parameter(221187)

            // Unlike the document flow, the line number comes directly from the engine, and
            // docLevel is left unset.
            val mrzLine = MrzLine().apply {
                this.consorank = consorank
                this.lineNumber = lineNumber
                this.text = label
            }
            mrzLines.addLineIfAbsent(mrzLine)
        }
        morpho.urt.msc.mscengine.MSCEngine.getInstance().RegisterCallback(
            286722
        ) {
            if (!isStarted) {
                return@RegisterCallback
            }
            if (morpho.urt.msc.mscengine.MSCEngine.getInstance() == null) {
                return@RegisterCallback
            }
            // Parsing happens before the post, so the record reflects the lines stored up to this
            // callback.
            val mrzRecord = readMrzRecord()
            androidHandler.post {
                try {
                    // Success is recorded in the finally block. It is reported even when stopping
                    // throws MSCException, and even when no listener gets the result.
                    mscTriggerEvent(327682)
                    changeToStoppedState()
                } catch (e: MSCException) {
                } finally {
                    captureAggregation.reportCaptureSuccess()
                }

                if (!isFinishedOrDestroyed() && isMrzMode() && documentCaptureListener != null) {
                    documentCaptureListener!!.onMRZDocumentRead(
                        mrzLines.lines,
                        mrzRecord
                    )
                    setCaptureFramesReadyForVideoGeneration()
                    documentCaptureListener!!.onCaptureFinish()
                }
            }
        }
    }

    /**
     * The caller must have checked that tempDocumentImage is not null. With rectification
     * disabled, saving the image and attaching regions happen inside the post, so regions saved by
     * field callbacks up to then are included. With it enabled, the image is saved immediately and
     * no regions are attached.
     */
    private fun sendDocumentImage() {
        feedbackFilter.stop()
        val rectification: Rectification = captureOptions.rectification
        tempDocumentImage!!.setUserComment(documentUserComment)
        captureState = CaptureState2.POST_CAPTURE

        when(rectification){
            Rectification.DISABLE -> {
                androidHandler.post {
                    if (tempDocumentImage != null && !isFinishedOrDestroyed()) {
                        dataCollector.saveCapturedImages(tempDocumentImage!!)
                        // The regions are appended to the list the image returns, and the image is
                        // delivered even when that list is empty.
                        tempDocumentImage!!.listDocumentRegions().addAll(morphoDocumentRegions!!)

                        if (documentCaptureListener != null) {
                            documentCaptureListener!!.onCaptureImageDocument(tempDocumentImage)
                        }
                    }
                }
            }
            Rectification.ENABLE -> {
                dataCollector.saveCapturedImages(tempDocumentImage!!)
                androidHandler.post {
                    if (documentCaptureListener != null && !isFinishedOrDestroyed()) {
                        documentCaptureListener!!.onCaptureImageDocument(tempDocumentImage)
                    }
                }
            }
            else -> return
        }

    }

    /**
     * Returns null outside MRZ modes, when no lines were stored, or when parsing throws. A
     * MrzParseException can additionally post a checksum failure.
     */
    private fun readMrzRecord(): IMrzRecord? {
        if (!isMrzMode()) {
            return null
        }
        try {
            val mrzRecord: MrzRecord = parseLines(mrzLines.lines)
            return MrzRecordFactory.create(mrzRecord)
        } catch (mrzChecksumError: MrzParseException) {
            handleChecksumError(mrzChecksumError)
        } catch (exception: Exception) {
        }
        return null
    }

    /**
     * WRONG_MRZ_CHECKSUM is produced only when the exception message contains that checksum text
     * and the mode is the MRZ-plus-image mode. Other parse errors and other modes lead only to a
     * null record.
     */
    private fun handleChecksumError(mrzException: MrzParseException) {
        if (documentCaptureListener != null &&
                mrzException.message!!.contains("Wrong mrz checksum") &&
                !isFinishedOrDestroyed()){
            var documentMode: DocumentMode = getCaptureOptions().documentCaptureMode

            if(documentMode == DocumentMode.CAPTURE_DOCUMENT_IMAGE_MRZ_MEDIUM_VERYLOW_ID) {
                captureAggregation.setCaptureError(DocumentCaptureError.WRONG_MRZ_CHECKSUM)
                androidHandler.post {
                    if (documentCaptureListener != null && !isFinishedOrDestroyed()) {
                        documentCaptureListener!!.onDocumentCaptureFailure(
                            DocumentCaptureError.WRONG_MRZ_CHECKSUM, null
                        )
                    }
                }
            }
        }
    }

    /**
     * Joins the kept lines with newlines and drops the trailing one before parsing. For example,
     * lines L1 (number 1), X (number -1) and L2 (number 2) give "L1\nL2", and X is removed from
     * the list. An empty or null list throws, which readMrzRecord turns into null.
     */
    private fun parseLines(lines: MutableList<IMRZLine>?): MrzRecord  {
        if(lines == null || lines.isEmpty()){
            throw Exception("Invalid MRZ lecture")
        }
        var mrz = ""
        val lineSeparator = "\n"
        val lineIterator = lines.iterator()
        while (lineIterator.hasNext()) {
            val line = lineIterator.next()
            // removeOrKeepLine deletes marked lines through this iterator, so mrzLines.lines
            // itself is modified.
            mrz = removeOrKeepLine(lineSeparator, mrz, lineIterator, line)
        }
        // is there trailing newline? If yes, trim it now
        if (mrz.endsWith(lineSeparator)) {
            // Drops only the final separator, so the parser gets no empty last line.
            mrz = mrz.substring(0, mrz.length - lineSeparator.length)
        }
        val mrzRecord = MrzParser.parse(mrz)

        return mrzRecord
    }

    /**
     * Returns mrz with the line text and the separator appended, or returns mrz unchanged after
     * removing the line from the backing list when its number is EMPTY_LINE. For example, "" plus
     * a line L1 gives "L1\n".
     */
    private fun removeOrKeepLine(
        lineSeparator: String,
        mrz: String,
        lineIterator: MutableIterator<IMRZLine>,
        line: IMRZLine
    ): String {
        var mrz: String = mrz
        if (line.lineNumber != EMPTY_LINE) {
            mrz = StringBuilderFactory.createBuilder(mrz)
                .append(line.text).append(lineSeparator).toString()
        } else {
            lineIterator.remove()
        }
        return mrz
    }

    /**
     * Values the enum cannot map fall back to NOMINAL, which also makes the final callback skip
     * reading indicators.
     */
    private fun getCodedMode(): CodedMode {
        return try {
            CodedMode.valueOf(
                CodedMode.getEnum(
                    morpho.urt.msc.mscengine.MSCEngine.getInstance().GetInt32Parameter(213021)
                )
            )
        } catch (e: Exception) {
            CodedMode.NOMINAL
        }
    }

    /**
     * Stores the listener-facing indicators, which also depend on the MRZ and PDF417 modes, and
     * the analytics version of the same reasons. An exception from either builder is caught; one
     * from the first leaves indicators unchanged.
     */
    private fun setQualityIndicators(noDecisionReasons: MutableList<QualityIssue>) {
        try {
            indicators = DocumentImageQualityIndicators.fromNoDecisionReasons(
                noDecisionReasons, isMrzMode(), isPdf417Mode()
            )
            captureAggregation.setQualityIndicators(
                DocumentQualityIndicators.fromNoDecisionReasons(noDecisionReasons)
            )
        } catch (e: Exception) {
            e.localizedMessage
        }
    }

    /**
     * Returns a lambda instead of running it, so UhdVerificationManager can call it later. When
     * run, it turns the UHD option off, stops capture and preview, calls switchToFhd and restarts
     * the preview, and capture starts once the preview reports it has started. Each failure along
     * the way is recorded as TECHNICAL_ISSUE.
     */
    private fun restartCaptureWithFhdResolution(): () -> Unit {
        return {
            try {
                // The option must be cleared before switchToFhd, which writes 1 only when this
                // option is false.
                captureOptions.uhdResolutionEnabled = false
                internalStopCapture()
                stopPreview()
                switchToFhd()
                startPreview(object : PreviewStatusListener {
                    override fun onStarted() {
                        try {
                            startCapture()
                        } catch (e: Exception) {
                            e.toString()
                            saveCaptureError(CaptureError.TECHNICAL_ISSUE)
                        }
                    }

                    override fun onError(error: PreviewError) {
                        error.message
                        saveCaptureError(CaptureError.TECHNICAL_ISSUE)
                    }
                })
            } catch (e: Exception) {
                e.toString()
                saveCaptureError(CaptureError.TECHNICAL_ISSUE)
            }
        }
    }

    /**
     * Clears and stops the feedback filter before stopping the engine. General analytics are saved
     * whether or not the stop threw.
     */
    private fun handledInternalStopCapture() {
        try {
            feedbackFilter.apply {
                lastInfo = null
                this.stop()
            }
            super.internalStopCapture()
        } catch (e: MSCException) {
            val message: String? = e.localizedMessage
            saveCaptureError(CaptureError.TECHNICAL_ISSUE)
        }
        saveGeneralMscAnalytics()
    }

    /**
     * Applies only in the barcode ID1 mode; other modes leave these three engine parameters as
     * they are.
     */
    private fun setDocumentGenericRules(captureOptions: IDocumentCaptureOptions) {
        if (captureOptions.documentCaptureMode != DocumentMode.CAPTURE_DOCUMENT_IMAGE_BARCODE_VERY_LOW_ID1) {
            return
        }

        mscSetInt32Parameter(213033, 1)
        mscSetInt32Parameter(213034, 0)
        mscSetInt32Parameter(213035, 2)
    }

    /**
     * Writes the value reported by ImprovedDetectionValidator into the engine once, at
     * construction.
     */
    private fun setMlKitUsage() {
        mscSetInt32Parameter(
            197910,
            ImprovedDetectionValidator().improvedDetection().value
        )
    }

    /**
     * Outside single-shot mode this returns true. In single-shot mode it returns false only when a
     * DOC-app image was stored and its coded mode is not TIMEOUT. For example, single-shot with no
     * stored image returns true.
     */
    private fun shouldFinishOnTimeout(): Boolean {
        val singleShotMode = getCaptureOptions().isSingleShootCaptureEnabled
        return if (!singleShotMode) {
            true
        } else {
            !(tempDocumentImage != null && mscOptions.app == MscAppType.MSC_APP_DOC && tempDocumentImage!!.codedMode != CodedMode.TIMEOUT)
        }
    }

    /**
     * Does nothing unless the preview is running. Per-capture lines, image, regions and indicators
     * are reset before super.startCapture, so the engine callbacks of this capture start from
     * empty state.
     */
    override fun startCapture() {
        if (!isPreviewRunning()) {
            return
        }
        saveMscCameraAnalytics()
        feedbackFilter.enabled = true

        val currentCaptureOptions = captureOptions
        captureAggregation.durationCounter.start()
        captureAggregation.setDocumentMode(currentCaptureOptions.documentCaptureMode)
        val acquisitionMode = currentCaptureOptions.documentAcquisitionMode
        // A missing acquisition mode defaults to HIGH.
        mscSetInt32Parameter(
            196612,
            (acquisitionMode ?: AcquisitionMode.HIGH).value
        )
        // Mode-dependent engine settings, including possibly clearing uhdResolutionEnabled, are
        // applied before the engine starts.
        setSettingsBasedOnDocumentCaptureMode(currentCaptureOptions)
        morphoDocumentRegions?.clear()
        mrzLines = MrzLineList()

        tempDocumentImage = null

        startCollectingFrames()
        indicators = null

        super.startCapture()
    }

    /**
     * A listener that is neither of the two subtypes receives nothing.
     */
    private fun setProperBarcodeDataValue(
        listener: GenericDocumentCaptureListener,
        barcodes: MutableList<String>,
        barcodeBuffer: RTBuffer
    ) {
        if (listener is BarcodeListener) {
            listener.onBarcodeRead(barcodes)
        } else if (listener is BarcodeRawDataListener) {
            listener.onBarcodeRead(barcodeBuffer)
        }
    }

    /**
     * An MSCException from the engine write is caught and dropped.
     */
    private fun setShootStillOption(shootStillOption: Boolean) {
        try {
            mscSetInt32Parameter(213026, if (shootStillOption) 1 else 0)

        } catch (e: MSCException) {

        }
    }

    /**
     * Only these five image-capturing modes set rectification, the UHD option and the minimum DPI.
     * Other modes keep whatever was set before.
     */
    private fun setSettingsBasedOnDocumentCaptureMode(captureOptions: IDocumentCaptureOptions) {
        when (captureOptions.documentCaptureMode) {
            DocumentMode.CAPTURE_DOCUMENT_IMAGE_BARCODE_VERY_LOW_ID1,
            DocumentMode.CAPTURE_DOCUMENT_IMAGE_VERY_LOW_ID1,
            DocumentMode.CAPTURE_DOCUMENT_IMAGE_MRZ_MEDIUM_VERYLOW_ID,
            DocumentMode.READ_MRZ_DOCUMENT_IMAGE_MEDIUM,
            DocumentMode.CAPTURE_DOCUMENT_IMAGE_VERY_LOW_ID -> setSettingsForCaptureDocument(
                captureOptions
            )
            else -> return
        }
    }

    /**
     * Clears the UHD option when uhdInformation says UHD should not be on. Nothing here sets it
     * back, so a cleared option stays cleared for later captures.
     */
    private fun setSettingsForCaptureDocument(captureOptions: IDocumentCaptureOptions) {
        mscSetInt32Parameter(
            213013,
            captureOptions.rectification.mscValue
        )
        if (!uhdInformation.shouldUhdBeTurnedOn()) {
            captureOptions.uhdResolutionEnabled = false
        }
        mscSetInt32Parameter(
            213023,
            captureOptions.minDPI
        )
    }

    /**
     * Public switch that can be called at any time. It writes one engine parameter as 1 or 0.
     */
    fun enableTrackingEffect(enable: Boolean) {
        mscSetInt32Parameter(
            213022,
            if (enable) 1 else 0
        )
    }

    /**
     * When a listener is set and the capture is still active, CAPTURE_TIMEOUT is posted with the
     * last indicators. Whether the capture is also stopped, recorded as a failure and finished
     * depends on shouldFinishOnTimeout, evaluated when the posted block runs.
     * super.onCaptureTimeout is called right away in every case.
     */
    override fun onCaptureTimeout() {
        if (documentCaptureListener != null && !isFinishedOrDestroyed()) {
            feedbackFilter.stop()
            val timeoutError = DocumentCaptureError.CAPTURE_TIMEOUT
            androidHandler.post {
                documentCaptureListener!!.onDocumentCaptureFailure(
                    timeoutError,
                    indicators
                )

                if (shouldFinishOnTimeout()) {
                    handledInternalStopCapture()
                    captureAggregation.reportCaptureFailure(timeoutError)
                    documentCaptureListener!!.onCaptureFinish()
                }
            }
        }
        super.onCaptureTimeout()
    }

    /**
     * The two QR modes count as barcode-only. In them a barcode read records success and finishes
     * the capture.
     */
    private fun isBarcodeOnlyMode(): Boolean {
        val captureMode = captureOptions.documentCaptureMode
        return captureMode == DocumentMode.QR_CODE ||
                captureMode == DocumentMode.QR_CODE_PDF_417
    }

    /**
     * Three modes count as MRZ modes. They enable MRZ parsing, the MRZ listener calls and the
     * empty-line failure.
     */
    private fun isMrzMode(): Boolean {
        val captureMode = captureOptions.documentCaptureMode
        return captureMode == DocumentMode.CAPTURE_DOCUMENT_IMAGE_MRZ_MEDIUM_VERYLOW_ID ||
                captureMode == DocumentMode.READ_MRZ ||
                captureMode == DocumentMode.READ_MRZ_DOCUMENT_IMAGE_MEDIUM
     }

    private fun isPdf417Mode(): Boolean {
        return captureOptions.documentCaptureMode == DocumentMode.QR_CODE_PDF_417
     }

    /**
     * Runs for each preview frame, and the first call creates the UHD manager. A UHD frame under
     * low memory cancels and drops the frame verifier and migrates to FHD with reason LOW_MEMORY.
     * Afterwards, if no migration reason is known, frames go to the verifier while uhdInformation
     * asks for verification.
     */
    override fun onPreviewImage(rtImage: RTImage) {
        uhdVerificationManager.value.run {
            val resolution = Resolution(rtImage.width, rtImage.height)
            if (resolution.isUhd() && memoryInfoProvider.isLowMemory()) {
                framesVerifier?.cancelVerification()
                framesVerifier = null
                migrationReporter.setMigrationReason(MigrationToFhdReason.LOW_MEMORY)
                migrateToFhd()
            }

            val imageResolution = Resolution(rtImage.width, rtImage.height)
            migrationReporter.run {
                setDeviceSpecification(deviceInfoProvider.getDeviceSpecification())
                setResolution(imageResolution)
            }

            val migrationToFhdReason = uhdInformation.migrationToFhdReason
            if (migrationToFhdReason != null) {
                migrationReporter.setMigrationReason(migrationToFhdReason)
            } else if (uhdInformation.shouldVerifyUhd()) {
                framesVerifier?.addFrameToVerification(rtImage)
            } else {
                uhdInformation.shouldUhdBeTurnedOn()
                imageResolution.isUhd()
            }
        }
    }

    /**
     * Example: the option set to true in READ_MRZ mode still gives false, because that mode is
     * FHD-only.
     */
    private fun isUhdEnabled(): Boolean {
        return captureOptions.uhdResolutionEnabled && !isFhdOnlyMode()
    }

    /**
     * MRZ reading without an image and the two QR modes never use UHD.
     */
    private fun isFhdOnlyMode(): Boolean {
        val captureMode = captureOptions.documentCaptureMode
        return captureMode == DocumentMode.READ_MRZ ||
                captureMode == DocumentMode.QR_CODE ||
                captureMode == DocumentMode.QR_CODE_PDF_417

    }

    /**
     * Writes 1 when the UHD option is off and 0 when it is on, then triggers an engine event. The
     * restart lambda clears the option first, so on that path this writes 1.
     */
    private fun switchToFhd() {
        mscSetInt32Parameter(
            197388,
            if (!captureOptions.uhdResolutionEnabled) 1 else 0
        )
        mscTriggerEvent(328449)
    }

    /**
     * Builds the analytics from everything captureAggregation has collected so far.
     */
    override fun provideStoredAnalytics(): MscAnalytics {
        return captureAggregation.dataBuilder.build().mscAnalytics
    }

    /**
     * Appends the engine's analytics string by building a new list. A null captureInfo makes the
     * !! throw, and that, like any error here, is caught, so nothing is added.
     */
    private fun saveMscCaptureInfo() {
        try {
            val analytics: String = morpho.urt.msc.mscengine.MSCEngine.getInstance().GetStringParameter(213032)

            val tags = mutableListOf<String>()
            val listTags = captureAggregation.dataBuilder.captureInfo!!
            tags.addAll(listTags)
            tags.add(analytics)
            captureAggregation.dataBuilder.captureInfo = tags
        } catch (ex: Exception) {

        }
    }

    /**
     * Stores the engine's camera analytics string and ignores any error.
     */
    private fun saveMscCameraAnalytics() {
        try {
            val analytics: String = morpho.urt.msc.mscengine.MSCEngine.getInstance().GetStringParameter(197382)
            captureAggregation.dataBuilder.cameraInfo = analytics
        } catch (ex: Exception) {

        }
    }

    /**
     * Stores the engine's general analytics string and ignores any error, so an engine failure
     * cannot break the stop path.
     */
    override fun saveGeneralMscAnalytics() {
        try {
            val analytics: String = morpho.urt.msc.mscengine.MSCEngine.getInstance().GetStringParameter(196615)
            captureAggregation.dataBuilder.generalInfo = analytics
        } catch (ignored: Exception) {

        }
    }

    /**
     * Clears the feedback state as handledInternalStopCapture does, but for stops that come
     * through super.stopCapture.
     */
    override fun stopCapture() {
        feedbackFilter.apply {
            lastInfo = null
            this.stop()
        }
        super.stopCapture()
        saveGeneralMscAnalytics()
    }

    /**
     * Reads eight floats from parameters other than those the tracking callback reads, and builds
     * a region with no position. A region equal to one already saved is skipped, which relies on
     * MorphoDocumentRegion equality.
     */
    private fun saveDocumentRegions(location: DocumentLocation) {
        val BlockFH1 = morpho.urt.msc.mscengine.MSCEngine.getInstance().GetDoubleParameter(213005).toFloat()
        val BlockFV1 = morpho.urt.msc.mscengine.MSCEngine.getInstance().GetDoubleParameter(213006).toFloat()
        val BlockFH2 = morpho.urt.msc.mscengine.MSCEngine.getInstance().GetDoubleParameter(213007).toFloat()
        val BlockFV2 = morpho.urt.msc.mscengine.MSCEngine.getInstance().GetDoubleParameter(213008).toFloat()
        val BlockFH3 = morpho.urt.msc.mscengine.MSCEngine.getInstance().GetDoubleParameter(213009).toFloat()
        val BlockFV3 = morpho.urt.msc.mscengine.MSCEngine.getInstance().GetDoubleParameter(213010).toFloat()
        val BlockFH4 = morpho.urt.msc.mscengine.MSCEngine.getInstance().GetDoubleParameter(213011).toFloat()
        val BlockFV4 = morpho.urt.msc.mscengine.MSCEngine.getInstance().GetDoubleParameter(213012).toFloat()

        val morphoDocumentRegion = MorphoDocumentRegion(
            location,
            BlockFH1,
            BlockFV1,
            BlockFH2,
            BlockFV2,
            BlockFH3,
            BlockFV3,
            BlockFH4,
            BlockFV4,
            VALUE_UNAVAILABLE,
            VALUE_UNAVAILABLE
        )
        if (morphoDocumentRegions != null && !morphoDocumentRegions!!.contains(morphoDocumentRegion)) {
            morphoDocumentRegions!!.add(morphoDocumentRegion)
        }
    }

    /**
     * Maps the base error to a document error before reporting the failure. Any CaptureError other
     * than the three listed becomes UNKNOWN.
     */
    override fun saveCaptureError(error: CaptureError) {
        if (captureAggregation == null) {
            captureAggregation = DocumentCaptureReporter(
                durationCounter
            )
        }
        captureAggregation.reportCaptureFailure(
            when (error) {
                CaptureError.TECHNICAL_ISSUE -> DocumentCaptureError.TECHNICAL_ISSUE
                CaptureError.CAPTURE_TIMEOUT -> DocumentCaptureError.CAPTURE_TIMEOUT
                CaptureError.ABORTED -> DocumentCaptureError.ABORTED
                else -> DocumentCaptureError.UNKNOWN
            }
        )
    }

}
