/*
 * Shared base for biometric capture handlers. Its constructors build the capture configuration and
 * the engine, then run the subclass's callback and analytics setup before the dat files are set.
 * On a capture timeout it fills a BiometricInfo whose location and modality match the options
 * type, records a CAPTURE_TIMEOUT error and hands that info to the subclass. Each recorded error
 * updates the attempt tracker in the companion object, which every handler instance shares. It
 * then stops the duration counter and logs a failure event whose shape depends on whether the
 * settings are face, document or other options.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc

import android.annotation.SuppressLint
import android.content.Context
import com.dramevik.capturesdk.AnalyticsLogger
import com.dramevik.capturesdk.AndroidPluginAssetLoader
import com.dramevik.capturesdk.AttemptGroup
import com.dramevik.capturesdk.CaptureAttemptTracker
import com.dramevik.capturesdk.CaptureEvent2
import com.dramevik.capturesdk.CaptureModeNames
import com.dramevik.capturesdk.LivenessHolder
import com.dramevik.capturesdk.MscOptionsFactory
import com.dramevik.capturesdk.OperationType
import com.dramevik.common.capturesdk.core.engine.ConfigLoader
import com.dramevik.common.capturesdk.core.engine.MSCEngine
import com.dramevik.common.capturesdk.core.engine.provider.BiometryMSCEngineProvider
import com.dramevik.common.capturesdk.core.uhdManagement.analitics.DeviceSpecification
import com.dramevik.common.capturesdk.core.uhdManagement.model.Resolution
import com.dramevik.plugin.core.features.ConfigurationPluginLoader
import com.dramevik.plugin.core.features.configuration.face.FeatureConfigurator
import com.dramevik.plugin.core.features.validators.PluginVariant
import com.dramevik.smartsdk.analytics.Result
import com.dramevik.smartsdk.analytics.event.CaptureFailure
import com.dramevik.smartsdk.analytics.event.DocumentCaptureFailure
import com.dramevik.smartsdk.analytics.event.FaceCaptureError
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBiometricInfo
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureMode
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureError
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.FaceCaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.FingerCaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.ICaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.BiometricInfo
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentCaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.BioCaptureCR2DListener

abstract class BioCaptureHandler : MscCaptureHandler, IBioCaptureHandler {

    /**
     * Stays null until setBioCaptureCR2DListener is called; nothing in this class reads it.
     */
    @JvmField
    var bioCaptureCR2DListener: BioCaptureCR2DListener? = null

    /**
     * Identifier of the capture options, used by attemptsState to track capture attempts
     */
    @JvmField
    var captureOptionsIdentifier = 0

    /**
     * Instance of liveness holder that stores the state of current liveness capture
     */
    @JvmField
    var holder = LivenessHolder()

    /**
     * Delegates with useDefaultValues false, so the configuration is built with isOffLine set to
     * true.
     */
    constructor(context: Context, biometricSettings: ICaptureOptions, pluginVariant: PluginVariant) : this(
        context,
        biometricSettings,
        pluginVariant,
        false
    )

    /**
     * Builds the configuration from the given settings, a plugin loader for the variant and a
     * config loader on the application context, and pairs it with a new engine. isOffLine is the
     * inverse of useDefaultValues, so passing true builds with isOffLine false.
     */
    constructor(context: Context, biometricSettings: ICaptureOptions, pluginVariant: PluginVariant, useDefaultValues: Boolean) : super(
        context = context,
        mscOptions = MscOptionsFactory.buildCaptureConfig(
            captureOptions = biometricSettings,
            isOffLine = !useDefaultValues,
            pluginLoader = ConfigurationPluginLoader(
                pluginAssetLoader = AndroidPluginAssetLoader(context),
                featureConfigurator = FeatureConfigurator(),
                variant = pluginVariant
            ),
            configLoader = ConfigLoader(context.applicationContext)
        ),
        captureSettings = biometricSettings,
        engine = MSCEngine(BiometryMSCEngineProvider())
    ) {
        // addCallbacks and initializeAnalytics are abstract and are called from this base
        // constructor, so the subclass overrides run before the subclass's own field initializers
        // and init blocks.
        addCallbacks()

        initializeAnalytics()

        // Sets the dat files for the variant; saveCaptureError puts datFiles into every failure
        // event it builds.
        setDatFiles(pluginVariant)
    }

    abstract fun initializeAnalytics()

    abstract fun addCallbacks()

    override fun onCaptureTimeout() {
        // A timeout that arrives after the handler is finished or destroyed is ignored and reports
        // nothing.
        if (!isFinishedOrDestroyed()) {
            // Only face handlers stop the counter here; saveCaptureError, reached below in every
            // branch, stops it as well.
            if (this is IFaceCaptureHandler) {
                durationCounter.stop()
            }

            val resultInfo = BiometricInfo()
            val options = getCaptureOptions()

            // Face options give FACE_FRONTAL and FACE. Finger options give FINGER_UNKNOWN and
            // FRICTION_RIDGE only in THUMB or FINGERS mode; in any other mode the values of a new
            // BiometricInfo stay. Any other options give UNKNOWN and UNKNOWN. Each branch records
            // the timeout error exactly once.
            if (options is IFaceCaptureOptions) {
                resultInfo.biometricLocation = BiometricLocation.FACE_FRONTAL
                resultInfo.biometricModality = BiometricModality.FACE
                saveCaptureTimeoutEvent()
            } else if (options is IFingerCaptureOptions) {
                saveCaptureTimeoutEvent()
                if (isFingerCaptureMode((options as FingerCaptureOptions).getBioCaptureMode())) {
                    resultInfo.biometricLocation = BiometricLocation.FINGER_UNKNOWN
                    resultInfo.biometricModality = BiometricModality.FRICTION_RIDGE
                }
            } else {
                saveCaptureTimeoutEvent()
                resultInfo.biometricLocation = BiometricLocation.UNKNOWN
                resultInfo.biometricModality = BiometricModality.UNKNOWN
            }

            // The superclass timeout handling runs before the subclass receives the result info.
            super.onCaptureTimeout()
            onCaptureTimeout(resultInfo)
        }
    }

    /**
     * A null mode, or any mode other than THUMB and FINGERS, yields false.
     */
    private fun isFingerCaptureMode(captureMode: BioCaptureMode?) =
        captureMode == BioCaptureMode.THUMB || captureMode == BioCaptureMode.FINGERS

    private fun saveCaptureTimeoutEvent() {
        saveCaptureError(CaptureError.CAPTURE_TIMEOUT)
    }

    abstract fun onCaptureTimeout(info: IBiometricInfo)

    override fun getCaptureOptions(): ICaptureOptions {
        return this.captureSettings
    }

    @SuppressLint("CheckResult")
    override fun saveCaptureError(error: CaptureError) {
        // ABORTED and TECHNICAL_ISSUE start a fresh session for this identifier instead of
        // counting an attempt; every other error records one. This runs before the event is built,
        // so attemptGroupUuid and retryCount in the event already reflect the updated session.
        if (error == CaptureError.ABORTED || error == CaptureError.TECHNICAL_ISSUE) {
            attemptsState.startSession(captureOptionsIdentifier)
        } else {
            updateAttemptState()
        }
        // The counter is stopped before it is read, so the logged duration ends at this error.
        durationCounter.stop()
        val duration = durationCounter.elapsedMillis()

        // The when smart-casts captureSettings. Face options add the liveness security level.
        // Document options add the still-shoot flag, an unknown resolution, a fresh
        // DeviceSpecification and null quality data. Everything else gets the generic
        // CaptureFailure.
        val event = when (captureSettings) {
            is FaceCaptureOptions -> CaptureEvent2(
                eventType = OperationType.CAPTURE,
                data = FaceCaptureError(
                    mode = CaptureModeNames.captureOptionsName(captureSettings),
                    securityLevel = captureSettings.faceLivenessSecurityLevel,
                    captureError = error.name,
                    status = Result.FAILURE,
                    duration = duration,
                    attemptGroupUuid = attemptsState.session.attemptGroupUuid,
                    attemptNumber = attemptsState.session.retryCount,
                    datFiles = datFiles,
                    mscAnalytics = provideStoredAnalytics()
                )
            )

            is DocumentCaptureOptions -> CaptureEvent2(
                eventType = OperationType.CAPTURE,
                data = DocumentCaptureFailure(
                    mode = CaptureModeNames.captureOptionsName(captureSettings),
                    captureError = error.name,
                    stillShoot = captureSettings.isSingleShootCaptureEnabled,
                    status = Result.FAILURE,
                    duration = duration,
                    attemptGroupUuid = attemptsState.session.attemptGroupUuid,
                    attemptNumber = attemptsState.session.retryCount,
                    datFiles = datFiles,
                    captureResolution = Resolution.UNKNOWN,
                    deviceSpecification = DeviceSpecification(),
                    migrationToFhdReason = null,
                    documentQualityIndicators = null,
                    mscAnalytics = provideStoredAnalytics()
                )
            )

            else -> CaptureEvent2(
                eventType = OperationType.CAPTURE,
                data = CaptureFailure(
                    mode = CaptureModeNames.captureOptionsName(captureSettings),
                    captureError = error.name, status = Result.FAILURE,
                    duration = duration,
                    attemptGroupUuid = attemptsState.session.attemptGroupUuid,
                    attemptNumber = attemptsState.session.retryCount,
                    datFiles = datFiles,
                    mscAnalytics = provideStoredAnalytics()
                )
            )
        }
        // The event is always built, but it is logged only once the logger has been initialized.
        if (AnalyticsLogger.initialized) {
            AnalyticsLogger.logger.log(event.eventType.eventName, event.data)
        }
    }

    override fun setBioCaptureCR2DListener(listener: BioCaptureCR2DListener) {
        bioCaptureCR2DListener = listener
    }

    companion object {
        /**
         * Used to get delay algorithm left time
         */
        const val DELAYED_TIME_LEFT_KEY = "delayTimeLeft"
        private const val TAG = "BioCaptureHandler"

        /**
         * Held in the companion object, so one tracker is shared by all handler instances and
         * subclasses in the process.
         */
        @JvmField
        internal var attemptsState = CaptureAttemptTracker()
    }

    /**
     * Replaces the session with a new AttemptGroup, which drops the current group's UUID and retry
     * count.
     */
    open fun resetAttemptState() {
        attemptsState.session = AttemptGroup()
    }

    /**
     * Counts one attempt for captureOptionsIdentifier in the shared tracker; saveCaptureError
     * calls this for every error except ABORTED and TECHNICAL_ISSUE.
     */
    open fun updateAttemptState() {
        attemptsState.recordAttempt(captureOptionsIdentifier)
    }
}
