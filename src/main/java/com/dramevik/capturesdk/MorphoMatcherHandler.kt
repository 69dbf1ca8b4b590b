/*
 * Wraps a native biometric engine behind IBioMatcherHandler. Construction loads the init block
 * through a plugin loader, creates the engine and an extractor for each modality it reports, and
 * starts a debug session. detectBiometric turns an image into Y8 and then into engine templates.
 * authenticate and identify rebuild items from the caller's templates through buildItem, match
 * them with a short-lived Matcher from createMatcher, and delete that matcher in a finally block.
 * Each operation logs an analytics event with timing, init block asset names and face template
 * qualities when AnalyticsLogger is initialized. The callback overloads run the same synchronous
 * methods on the AsyncTask thread pool, and destroy frees the extractors and the engine, so no
 * other method may follow it.
 */
package com.dramevik.capturesdk

import android.content.Context
import android.os.AsyncTask
import android.util.Log
import com.dramevik.plugin.core.features.InitBlockLoader
import com.dramevik.plugin.core.features.configuration.face.AlgorithmsConfiguration
import com.dramevik.plugin.core.features.validators.PluginVariant
import com.dramevik.smartsdk.analytics.event.Authentication
import com.dramevik.smartsdk.analytics.event.Encoding
import com.jalravik.mph_bio_sdk.android.sdk.common.LogLevel
import com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBioMatcherHandler
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBioMatcherSettings
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.async.BioMatcherAsyncCallbacks
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.DetectBiometricsOptions
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.IAuthenticationOptions
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.IBiometricCandidate
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.IBiometricReference
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.IIdentificationOptions
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.face.IMorphoFaceTemplate
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.face.MorphoFaceTemplate
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.face.MorphoFaceTemplateFormat
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.finger.MorphoFingerTemplate
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.AuthenticationStatus
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.IAuthenticationResult
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.IIdentificationCandidate
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.IIdentificationResult
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.IImage
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.MorphoImage
import com.jalravik.rt.MorphoLite.BiometricSet
import com.jalravik.rt.MorphoLite.FaceExtractor
import com.jalravik.rt.MorphoLite.FaceSet
import com.jalravik.rt.MorphoLite.FaceTemplate
import com.jalravik.rt.MorphoLite.FingerSet
import com.jalravik.rt.MorphoLite.Image as MorphoLiteImage
import com.jalravik.rt.MorphoLite.Item
import com.jalravik.rt.MorphoLite.LogListener
import com.jalravik.rt.MorphoLite.Matcher
import com.jalravik.rt.MorphoLite.MatchingResult
import com.jalravik.rt.MorphoLite.MinutiaeExtractor
import com.jalravik.rt.MorphoLite.MorphoLite
import com.jalravik.rt.MorphoLite.MorphoLiteException
import com.jalravik.rt.MorphoLite.ScenarioListener
import com.jalravik.rt.MorphoLite.Stats
import morpho.rt.imageconvert.MorphoImageConvert
import java.io.IOException
import java.util.NoSuchElementException
import java.util.UUID

/**
 * Needs the native libraries from the companion init block. The constructor throws IOException
 * when the init block is missing or empty, and IllegalStateException when the engine or a required
 * extractor cannot be created.
 */
class MorphoMatcherHandler(private val context: Context, settings: IBioMatcherSettings) :
    IBioMatcherHandler {

    /**
     * Matcher part of the plugin configuration; only templateCompressionEnabled is read here, to
     * decide whether face templates are compressed in detectBiometric.
     */
    private val configuration: AlgorithmsConfiguration
    /**
     * Set from the constructor argument in init; read for the fingerprint template format and the
     * debug log level.
     */
    internal lateinit var settings: IBioMatcherSettings

    /**
     * Native engine handle, assigned in init or the constructor throws; deleted in destroy.
     */
    private lateinit var morphoLite: MorphoLite
    /**
     * Created only when the engine reports face support; null otherwise and after destroy.
     */
    private var faceExtractor: FaceExtractor? = null
    /**
     * Created only when the engine reports finger support, after the fingerprint format is set;
     * null otherwise and after destroy.
     */
    private var minutiaeExtractor: MinutiaeExtractor? = null
    /**
     * Created only when the debug log level is not DISABLE; handed to the engine so its scenario
     * records reach debugController.
     */
    private var recordingListener: RecordingListener? = null

    /**
     * Asset names under feature_configuration that contain initBlock, filled once by
     * loadInitBlocks and attached to every analytics event.
     */
    private val initBlockFiles = ArrayList<String>()

    /**
     * Debug session opened in init with the settings' debug options; RecordingListener writes
     * through it and destroy sets recording to false.
     */
    internal val debugController: DebugSession

    init {
        this.settings = settings

        // The loader is built for the INIT_BLOCK variant and cast to InitBlockLoader; any other
        // loader type fails here with ClassCastException.
        val loader = PluginLoaderFactory(context, PluginVariant.INIT_BLOCK)
            .createLoader() as InitBlockLoader
        // The plugin is converted to raw bytes; a null or empty result is rejected below, after
        // the session and asset list are set up.
        val initBlock = loader.loadPlugin(ByteArrayDataConverter()) as ByteArray?
        configuration = loader.configurator().matcherConfiguration()

        val debugFilesPathProvider = ExternalFilesPathProvider(context)
        // Started before the engine is created, so the session is already running when
        // recordingListener is handed to the engine.
        debugController = DebugSession(settings.debugSettings, debugFilesPathProvider)
        debugController.startSession()

        loadInitBlocks()

        // An absent or zero-length init block stops construction before the engine is touched.
        if (initBlock == null || initBlock.isEmpty()) {
            throw IOException("File I/O error")
        }

        try {
            // Scenario recording is wired up only when logging is enabled; with DISABLE the engine
            // receives a null listener.
            if (settings.debugSettings.logLevel != LogLevel.DISABLE) {
                recordingListener = RecordingListener()
            }

            // The engine's own log level is fixed at DEBUG; filtering against the settings happens
            // in MorphoLogListener instead.
            morphoLite = MorphoLite.create(
                initBlock,
                1,
                true,
                MorphoLogListener(settings),
                com.jalravik.rt.MorphoLite.LogLevel.DEBUG,
                recordingListener
            )
        } catch (e: Exception) {
            // Any creation failure is rethrown as IllegalStateException with the original
            // exception's text in the message, so callers see a single type.
            throw IllegalStateException("Unable to initialize MorphoLite: $e")
        }

        if (morphoLite.hasFace()) {
            faceExtractor = morphoLite.createFaceExtractor()
        }

        if (morphoLite.hasFinger()) {
            // The format is set on the engine before the minutiae extractor is created, and it is
            // the same valueURT that buildItem and detectBiometric use for finger templates.
            morphoLite.setFpFormat(settings.fingerprintTemplate.valueURT)
            minutiaeExtractor = morphoLite.createMinutiaeExtractor()
        }

        // A supported modality without its extractor is fatal, so after construction each
        // extractor is non-null exactly when its modality is supported.
        if (morphoLite.hasFace() && faceExtractor == null) {
            throw IllegalStateException("Unable to create face extractor")
        }

        if (morphoLite.hasFinger() && minutiaeExtractor == null) {
            throw IllegalStateException("Unable to create minutiae extractor")
        }
    }

    /**
     * Builds one engine Item named name, with a single registration and one biometric set for
     * modality, and copies every template's buffer under its biometric location. Face templates
     * are set from the buffer alone, while finger templates also carry the configured fingerprint
     * format. For a modality other than FACE or FRICTION_RIDGE no set is created and templates are
     * ignored, giving an empty registration; a null templates list does the same.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    internal fun buildItem(
        name: String,
        modality: BiometricModality?,
        templates: List<IMorphoTemplate>?
    ): Item {
        val item = Item(name)
        // Index 0 is used for the single registration and set; nothing in this file adds more.
        val reg = item.addRegistration(0)
        val biometricSet: BiometricSet? = when (modality) {
            BiometricModality.FACE -> reg.addFaceSet(0)
            BiometricModality.FRICTION_RIDGE -> reg.addFingerSet(0)
            else -> null
        }
        templates?.forEach { template ->
            when (biometricSet) {
                is FingerSet -> {
                    // Each template's slot comes from its own location's biometricValue, not from
                    // the item's modality.
                    val finger = biometricSet.add(template.biometricLocation.biometricValue)
                    finger.template.set(template.buffer, settings.fingerprintTemplate.valueURT)
                }
                is FaceSet -> {
                    val face = biometricSet.add(template.biometricLocation.biometricValue)
                    face.template.set(template.buffer)
                }
                else -> {}
            }
        }
        return item
    }

    /**
     * Matches one candidate against one reference of the same modality and returns the score, with
     * SUCCESS when it reaches options.threshold. Null arguments or differing modalities are
     * rejected before any native work. After that, the matcher is deleted and an analytics event
     * is logged in finally, even when an exception escapes.
     */
    override fun authenticate(
        options: IAuthenticationOptions,
        biometricCandidate: IBiometricCandidate?,
        biometricReference: IBiometricReference?
    ): IAuthenticationResult {
        if (biometricCandidate == null) {
            throw IllegalArgumentException("biometricCandidate can't be null")
        }

        if (biometricReference == null) {
            throw IllegalArgumentException("biometricReference can't be null")
        }

        if (biometricCandidate.biometricModality != biometricReference.biometricModality) {
            throw IllegalArgumentException(
                "Biometric modality must be the same in the biometricReference and biometricCandidate"
            )
        }

        val timer = Stopwatch()
        timer.start()

        var matcher: Matcher? = null
        // Stays FAILURE with score 0 if anything below throws before a result is assigned; the
        // finally block reports whatever value this holds.
        var result = AuthResult(0, AuthenticationStatus.FAILURE)
        // Face template qualities of candidate and reference, sent with the analytics event; they
        // stay empty when no match result is produced.
        val firstImageQualities = ArrayList<Short>()
        val secondImageQualities = ArrayList<Short>()

        try {
            // REFERENCES_COUNT of 2 sizes the matcher base for the candidate and the single
            // reference.
            matcher = createMatcher(REFERENCES_COUNT, biometricCandidate)

            val candidateItem = buildItem(
                PIN_FOR_CANDIDATE,
                biometricCandidate.biometricModality,
                biometricCandidate.templates
            )

            // The reference item is named by the user's UUID string, while the candidate uses the
            // fixed PIN_FOR_CANDIDATE name.
            val referenceItem = buildItem(
                biometricReference.userUUID.toString(),
                biometricReference.biometricModality,
                biometricReference.templates
            )

            var matchingResult: MatchingResult? = null
            // Engine errors during matching are caught here and handled like an empty result,
            // giving score 0 and FAILURE rather than an exception.
            try {
                matchingResult = matcher.authenticate(
                    candidateItem,
                    referenceItem,
                    options.threshold.toLong()
                )
            } catch (ignored: Exception) {
            }

            var score: Long
            if (matchingResult == null || matchingResult.candidates.isEmpty()) {
                score = 0
                result = AuthResult(score, AuthenticationStatus.FAILURE)
            } else {
                val candidateBiometric = biometricCandidate.templates
                val referenceBiometric = biometricReference.templates
                // Only the first candidate's score is used.
                score = matchingResult.candidates[0].score
                val corrector = 0.0

                // The face adjustment is skipped when either side has no templates, and the engine
                // score is kept as is.
                if (candidateBiometric == null ||
                    candidateBiometric.isEmpty() ||
                    referenceBiometric == null || referenceBiometric.isEmpty()
                ) {
                    // Do Nothing
                } else {
                    val candidateBio = candidateBiometric[0]
                    val referenceBio = referenceBiometric[0]
                    // Only the first template of each side decides whether the pair counts as
                    // face. The score is shifted by corrector and floored at 0 before truncation:
                    // with corrector 0.0 a score of 1234 becomes 1234.0 and then 1234, and only a
                    // negative sum would become 0.
                    if (candidateBio.biometricModality == BiometricModality.FACE &&
                        referenceBio.biometricModality == BiometricModality.FACE
                    ) {
                        // Face scores are corrected and clamped at zero
                        val scoreDb = score.toDouble() + corrector
                        score = if (scoreDb < 0) 0L else scoreDb.toLong()
                    }
                }

                // extractQualities keeps only face templates, so finger matches contribute no
                // qualities.
                firstImageQualities.addAll(extractQualities(candidateBiometric))
                secondImageQualities.addAll(extractQualities(referenceBiometric))

                // The threshold is inclusive: with threshold 3000, a score of 3000 succeeds and
                // 2999 fails.
                result = if (score >= options.threshold) {
                    AuthResult(score, AuthenticationStatus.SUCCESS)
                } else {
                    AuthResult(score, AuthenticationStatus.FAILURE)
                }
            }
        } finally {
            // matcher is still null if createMatcher threw; createMatcher deletes its own matcher
            // before throwing for an unsupported modality.
            if (matcher != null) {
                matcher.delete()
            }

            timer.stop()

            // The analytics result mirrors the returned status; biometricReference is non-null
            // here because the null checks run before the try.
            val authResult =
                if (result.status == AuthenticationStatus.SUCCESS) com.dramevik.smartsdk.analytics.Result.SUCCESS else com.dramevik.smartsdk.analytics.Result.FAILURE
            val authEvent = Authentication(
                result.score,
                authResult,
                timer.elapsedMillis(),
                options.threshold,
                biometricReference.biometricModality.name,
                initBlockFiles,
                firstImageQualities,
                secondImageQualities
            )
            val aet = CaptureEvent2(OperationType.AUTHENTICATION, authEvent)
            // The event is built on every call but sent only when AnalyticsLogger is initialized.
            if (AnalyticsLogger.initialized) {
                aet.eventType.toString()
                aet.data.toString()
                AnalyticsLogger.logger.log(aet.eventType.eventName, aet.data)
            }
        }
        return result
    }

    /**
     * Extracts templates from image for the modality and location in options, converting the image
     * to 8-bit grey first when needed. Face templates may be compressed and carry their coder
     * quality; finger templates use the configured fingerprint format. Throws
     * IllegalArgumentException for a null image, a null or unknown modality or location, a
     * whole-hand location, or a modality the engine lacks, and logs an encoding event after
     * extraction.
     */
    override fun detectBiometric(
        options: DetectBiometricsOptions,
        image: IImage?
    ): List<IMorphoTemplate> {
        if (image == null) {
            throw IllegalArgumentException("image may not be null")
        }

        if (options.biometricModality == null || options.biometricModality == BiometricModality.UNKNOWN) {
            throw IllegalArgumentException("Invalid biometric modality: " + options.biometricModality)
        }

        var biometricLocation = options.biometricLocation
        // Generic and whole-hand locations are rejected before any image work; an accepted value
        // is later mapped to the engine's location through its biometricValue.
        if (biometricLocation == null ||
            biometricLocation == BiometricLocation.UNKNOWN ||
            biometricLocation == BiometricLocation.HAND_UNKNOWN ||
            biometricLocation == BiometricLocation.HAND_RIGHT ||
            biometricLocation == BiometricLocation.HAND_LEFT
        ) {
            throw IllegalArgumentException("Invalid biometric location: $biometricLocation")
        }

        // Starts as unsupported, so any modality other than FACE or FRICTION_RIDGE is rejected
        // below.
        var modalityUnsupported = true
        val modality = options.biometricModality

        when (modality) {
            BiometricModality.FACE -> modalityUnsupported = !morphoLite.hasFace()
            BiometricModality.FRICTION_RIDGE -> modalityUnsupported =
                !morphoLite.hasFinger()
            else -> {
                // Do Nothing
            }
        }

        if (modalityUnsupported) {
            throw IllegalArgumentException("${modality.name} is not available in this version")
        }

        // Wall-clock timing for the encoding event covers both conversion and extraction.
        val start = System.currentTimeMillis()
        val templates = ArrayList<IMorphoTemplate>()

        // A non-Y8 image is copied into an extraction image with the same geometry, converted to
        // Y8 by MorphoImageConvert and rewrapped as a MorphoImage with the requested location and
        // modality; Y8 input is used directly.
        val y8Image = if (image.colorSpace != ColorSpace.Y8) {
            val extractionEngineImage = createImage(
                image.colorSpace,
                image.width.toInt(),
                image.height.toInt(),
                image.stride,
                image.resolution
            )
            // The buffer is assigned after createImage, so the conversion reads the caller's
            // pixels.
            extractionEngineImage.buffer = image.buffer
            val converted = wrapImage(MorphoImageConvert.RAWToRAW(
                unwrapImage(extractionEngineImage),
                toMorphoColorSpace(ColorSpace.Y8)
            ))
            MorphoImage(
                biometricLocation,
                modality,
                converted.buffer,
                converted.stride(),
                converted.width(),
                converted.height(),
                converted.colorSpace(),
                converted.resolutionDPI()
            )
        } else {
            image
        }
        // The engine image is always created as mono, which is why the input must be Y8 by this
        // point.
        val morphoImage = MorphoLiteImage.create(
            com.jalravik.rt.MorphoLite.Image.HLColorSpace.HL_Mono,
            y8Image.width,
            y8Image.height,
            y8Image.resolution,
            y8Image.buffer
        )

        val qualities = ArrayList<Short>()
        when (modality) {
            BiometricModality.FACE -> {
                // faceExtractor is non-null here because hasFace was checked above, and init
                // guarantees the extractor for a supported modality.
                val extractedTemplates = faceExtractor!!.extract(
                    com.jalravik.rt.MorphoLite.BiometricLocation.valueOf(biometricLocation.biometricValue),
                    morphoImage
                )
                for (template in extractedTemplates) {
                    // Quality is read from the extracted template before any compression replaces
                    // it.
                    val coderQuality = template.coderQuality
                    val compressedTemplate = if (configuration.templateCompressionEnabled) {
                        // A converter is created for each template and deleted in finally,
                        // including when the type check throws.
                        val templateConverter = morphoLite.createConverter()
                        try {
                            if (template !is FaceTemplate) {
                                throw IllegalArgumentException("Template is not an instance of FaceTemplate")
                            }
                            templateConverter.compress(template)
                        } finally {
                            templateConverter.delete()
                        }
                    } else {
                        template
                    }
                    // Biometry comes from the possibly compressed template and is mapped back
                    // through BiometricModality.getEnum; every face template is tagged with the
                    // MOC format.
                    val biometricTemplate = MorphoFaceTemplate(
                        biometricLocation,
                        BiometricModality.getEnum(compressedTemplate!!.biometry),
                        compressedTemplate.templateBuffer,
                        coderQuality
                    )
                    biometricTemplate.format = MorphoFaceTemplateFormat.MOC
                    // Only face qualities reach the encoding event; finger extraction adds none.
                    qualities.add(coderQuality)
                    templates.add(biometricTemplate)
                }
            }
            BiometricModality.FRICTION_RIDGE -> {
                // Finger templates are extracted in the configured fingerprint format, the same
                // format set on the engine in init.
                val extractedTemplates = minutiaeExtractor!!.extract(
                    morphoImage,
                    settings.fingerprintTemplate.valueURT
                )
                for (template in extractedTemplates) {
                    val biometricTemplate = MorphoFingerTemplate(
                        biometricLocation,
                        BiometricModality.getEnum(template.biometry),
                        template.templateBuffer
                    )
                    biometricTemplate.format = settings.fingerprintTemplate
                    templates.add(biometricTemplate)
                }
            }
            else -> {
                // Do Nothing
            }
        }

        val stop = System.currentTimeMillis()

        // The duration is stop minus start in milliseconds.
        val detectedEvent = Encoding(modality, stop - start, initBlockFiles, qualities)
        val det = CaptureEvent2(OperationType.ENCODING, detectedEvent)
        if (AnalyticsLogger.initialized) {
            det.eventType.toString()
            det.data.toString()
            AnalyticsLogger.logger.log(det.eventType.eventName, det.data)
        }

        return templates
    }

    /**
     * Scores one candidate against several references and returns the engine's candidates as UUID
     * and score pairs. Only the first reference's modality is compared with the candidate's. If no
     * reference has templates, no matcher is created and the result is returned without its
     * candidateList being set. The analytics status is always SUCCESS.
     */
    override fun identify(
        options: IIdentificationOptions,
        biometricCandidate: IBiometricCandidate?,
        biometricReferences: List<IBiometricReference>?
    ): IIdentificationResult {
        if (biometricCandidate == null) {
            throw IllegalArgumentException("biometricCandidate can't be null")
        }

        if (biometricReferences == null || biometricReferences.isEmpty()) {
            throw IllegalArgumentException("biometricReferences can't be null or empty")
        }

        if (biometricCandidate.biometricModality != biometricReferences[0].biometricModality) {
            throw IllegalArgumentException("Biometric modality must be the same in the biometricReference and biometricCandidate")
        }

        val timer = Stopwatch()
        timer.start()

        var matcher: Matcher? = null
        val identificationResult = IdentificationResultImpl()
        val identificationStatus =
            com.dramevik.smartsdk.analytics.Result.SUCCESS // Do not calculate SUCCESS/FAILURE
        val firstImageQualities = ArrayList<Short>()

        try {
            // True when at least one reference carries templates.
            val alreadyFilled = biometricReferences.any { it.templates.isNotEmpty() }
            if (alreadyFilled) {
                // The base is sized for every reference plus the candidate; for example, 3
                // references give 4.
                matcher = createMatcher(biometricReferences.size + 1, biometricCandidate)

                val candidate = biometricCandidate.templates
                val candidateItem = buildItem(
                    PIN_FOR_CANDIDATE,
                    biometricCandidate.biometricModality,
                    candidate
                )

                val referencesItems = ArrayList<Item>()
                for (biometricReference in biometricReferences) {
                    referencesItems.add(
                        buildItem(
                            biometricReference.userUUID.toString(),
                            biometricReference.biometricModality,
                            biometricReference.templates
                        )
                    )
                }

                val stats = Stats()
                var identificationResultMorpho: MatchingResult? = null
                // Each reference is projected and inserted into the matcher base before the
                // candidate is identified against them; any engine failure here becomes
                // NoSuchElementException.
                try {
                    for (referenceItem in referencesItems) {
                        val referenceProjection = matcher.projectItem(referenceItem)
                        matcher.insertItem(referenceProjection)
                    }
                    identificationResultMorpho = matcher.identify(candidateItem, 0, stats)
                } catch (ignored: Exception) {
                    throw NoSuchElementException("Unable to find a match")
                } finally {
                    // Inserted references are removed by pin in finally. A failed removal is
                    // skipped, so every item still gets its own attempt.
                    for (referenceItem in referencesItems) {
                        try {
                            val pin = referenceItem.pin
                            matcher.removeItem(pin)
                        } catch (ignored: MorphoLiteException) {
                        }
                    }
                }

                if (identificationResultMorpho != null) {
                    val extractedCandidates = identificationResultMorpho.candidates
                    val candidates = ArrayList<IIdentificationCandidate>()
                    for (matchingCandidate in extractedCandidates) {
                        candidates.add(
                            IdentificationCandidateImpl(
                                UUID.fromString(matchingCandidate.pin),
                                matchingCandidate.score
                            )
                        )
                    }

                    // Qualities are added for every reference whose UUID matches a returned
                    // candidate; references that share a UUID each contribute.
                    for (candidate in candidates) {
                        for (reference in biometricReferences) {
                            if (candidate.uuid != null && reference.userUUID == candidate.uuid) {
                                firstImageQualities.addAll(extractQualities(reference.templates))
                            }
                        }
                    }
                    // candidateList is set only when the engine returned a result.
                    identificationResult.candidateList = candidates
                }
            }
        } finally {
            // The matcher is deleted even when identification throws, after the references have
            // been removed.
            if (matcher != null) {
                matcher.delete()
            }

            timer.stop()

            // The event uses candidateList as it stands, so a failure before assignment reports
            // the result's initial list.
            val identificationEvent =
                IdentificationEventFactory.createIdentificationEvent(
                    identificationResult.candidateList,
                    identificationStatus,
                    timer.elapsedMillis(),
                    biometricCandidate.biometricModality,
                    initBlockFiles,
                    firstImageQualities
                )
            if (AnalyticsLogger.initialized) {
                identificationEvent.eventType.toString()
                identificationEvent.data.toString()
                AnalyticsLogger.logger.log(
                    identificationEvent.eventType.eventName,
                    identificationEvent.data
                )
            }
        }

        return identificationResult
    }

    /**
     * Creates a matcher with a fixed timeout of 64, sizes its base for referencesCount users and
     * adds one sub-base for the candidate's modality. Throws IllegalStateException if the engine
     * returns no matcher. When the modality is not FACE or FRICTION_RIDGE, or the engine lacks it,
     * the matcher is deleted before IllegalArgumentException is thrown. The caller owns the
     * returned matcher and must delete it.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    internal fun createMatcher(referencesCount: Int, biometricCandidate: IBiometricCandidate): Matcher {
        val defaultTimeout: Long = 64
        val matcher = morphoLite.createMatcher(defaultTimeout)
        if (matcher == null) {
            throw IllegalStateException("Unable to create the matchers")
        }
        matcher.setBaseNbMaxUsers(referencesCount)

        var modalityUnsupported = true
        when (biometricCandidate.biometricModality) {
            BiometricModality.FACE -> if (morphoLite.hasFace()) {
                matcher.createSubBase(BiometricModality.FACE.biometricModality)
                modalityUnsupported = false
            }
            BiometricModality.FRICTION_RIDGE -> if (morphoLite.hasFinger()) {
                matcher.createSubBase(BiometricModality.FRICTION_RIDGE.biometricModality)
                modalityUnsupported = false
            }
            else -> {
                // Do Nothing
            }
        }

        if (modalityUnsupported) {
            matcher.delete()
            throw IllegalArgumentException(
                "${biometricCandidate.biometricModality.name} is not supported in this version"
            )
        }

        return matcher
    }

    /**
     * Only callbacks is checked in this call; the other arguments are validated by the synchronous
     * authenticate inside compute on a pool thread, so their errors are raised there and not to
     * this caller.
     */
    override fun authenticate(
        options: IAuthenticationOptions,
        biometricCandidate: IBiometricCandidate?,
        biometricReference: IBiometricReference?,
        callbacks: BioMatcherAsyncCallbacks<IAuthenticationResult>?
    ) {
        if (callbacks == null) {
            throw IllegalArgumentException("callbacks may not be null")
        }
        object : MatcherAsyncTask<IAuthenticationResult>(callbacks) {
            override fun compute() =
                this@MorphoMatcherHandler.authenticate(
                    options,
                    biometricCandidate,
                    biometricReference
                )
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * As with authenticate, only callbacks is checked in this call; image and option errors are
     * raised inside compute.
     */
    override fun detectBiometric(
        options: DetectBiometricsOptions,
        image: IImage?,
        callbacks: BioMatcherAsyncCallbacks<List<IMorphoTemplate>>?
    ) {
        if (callbacks == null) {
            throw IllegalArgumentException("callbacks may not be null")
        }
        object : MatcherAsyncTask<List<IMorphoTemplate>>(callbacks) {
            override fun compute() = this@MorphoMatcherHandler.detectBiometric(options, image)
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * As with authenticate, only callbacks is checked in this call; argument errors are raised
     * inside compute.
     */
    override fun identify(
        options: IIdentificationOptions,
        biometricCandidate: IBiometricCandidate?,
        references: List<IBiometricReference>?,
        callbacks: BioMatcherAsyncCallbacks<IIdentificationResult>?
    ) {
        if (callbacks == null) {
            throw IllegalArgumentException("callbacks may not be null")
        }
        object : MatcherAsyncTask<IIdentificationResult>(callbacks) {
            override fun compute() =
                this@MorphoMatcherHandler.identify(options, biometricCandidate, references)
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Lists assets under feature_configuration and keeps the names that contain initBlock; a null
     * listing gives no names. The asset manager returns bare names without the folder prefix.
     */
    private fun loadInitBlocks() {
        val assetList = context.resources.assets.list(
            "feature_configuration"
        ) ?: arrayOf()
        for (filepath in assetList.toMutableList()) {
            if (filepath.contains("initBlock")) {
                initBlockFiles.add(filepath)
            }
        }
    }

    /**
     * Stops debug recording, then deletes the extractors before the engine that created them.
     * Extractors are nulled after deletion, so a repeated call does not delete them again.
     */
    override fun destroy() {
        debugController.recording = false

        faceExtractor?.let {
            it.delete()
            faceExtractor = null
        }

        minutiaeExtractor?.let {
            it.delete()
            minutiaeExtractor = null
        }

        morphoLite.delete()
    }

    /**
     * Receives the engine's scenario records and passes each one to the debug session through
     * MatcherLogWriter, with the enabled log level as the condition.
     */
    inner class RecordingListener : ScenarioListener {
        override fun record(message: ByteArray) {
            debugController.runIfRecording(
                settings.debugSettings.logLevel != LogLevel.DISABLE,
                MatcherLogWriter(debugController, message)
            )
        }
    }

    /**
     * Maps engine log levels to android.util.Log priorities, using VERBOSE for a null level, and
     * writes under tag u unless the settings disable logging. A null message is written as an
     * empty string.
     */
    class MorphoLogListener(private val settings: IBioMatcherSettings) : LogListener {
        override fun logMessage(msg: String?, level: com.jalravik.rt.MorphoLite.LogLevel?) {
            var priority = Log.VERBOSE
            when (level) {
                com.jalravik.rt.MorphoLite.LogLevel.INFO -> priority = Log.INFO
                com.jalravik.rt.MorphoLite.LogLevel.WARNING -> priority = Log.WARN
                com.jalravik.rt.MorphoLite.LogLevel.ERROR -> priority = Log.ERROR
                com.jalravik.rt.MorphoLite.LogLevel.DEBUG -> priority = Log.DEBUG
                else -> {
                    // Do Nothing
                }
            }
            when (settings.debugSettings.logLevel) {
                LogLevel.DISABLE -> {
                    // Do Nothing
                }
                else -> Log.println(priority, "u", msg.orEmpty())
            }
        }
    }

    companion object {

        /**
         * Matcher base size for authenticate: one candidate and one reference.
         */
        private const val REFERENCES_COUNT = 2
        /**
         * Fixed item name for the candidate; it differs from the UUID strings used to name
         * references.
         */
        private const val PIN_FOR_CANDIDATE = "CANDIDATE_TEMPLATE"

        /**
         * Loads native libraries when the class is first initialized. Each group is tried
         * separately and a missing library is ignored; c++_shared and mscengine share one try, so
         * mscengine is not attempted if c++_shared fails.
         */
        init {
            try {
                System.loadLibrary("cnnOrtProxy")
            } catch (ignored: UnsatisfiedLinkError) {
            }

            try {
                System.loadLibrary("c++_shared")
                System.loadLibrary("mscengine")
            } catch (ignored: UnsatisfiedLinkError) {
            }

            // load morphosdk libs
            try {
                System.loadLibrary("MorphoLite")
            } catch (ignored: UnsatisfiedLinkError) {
            }
        }

        /**
         * Returns the raw quality values of face templates in list order and skips all other
         * templates, so a list of finger templates gives an empty list.
         */
        fun extractQualities(templates: List<IMorphoTemplate>) =
            templates.filterIsInstance<IMorphoFaceTemplate>().map { it.qualityRawValue }
    }
}
