/*
 * Holds finger capture settings (match and cross-matching thresholds, liveness level, amputee
 * fingers, hand, capture mode, an optional biometric reference and a UHD resolution flag) on top
 * of CaptureOptions. Values sit in private mutable fields behind the IFingerCaptureOptions getters
 * and setters. The mode-and-hand constructor also sets a capture timeout of 10 and the rear
 * camera, while the copy constructor takes finger fields only when the source is itself finger
 * options. setAmputeeFingers also changes the capture mode, so the order of calls between it and
 * setBioCaptureMode decides the final mode.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.data

import com.dramevik.smartsdk.capture.msc.data.finger.AmputeeFingers
import com.dramevik.smartsdk.capture.msc.data.finger.Hand
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.IBiometricReference
import com.jalravik.mph_bio_sdk.android.sdk.msc.IFingerCaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FingerLiveness

class FingerCaptureOptions : CaptureOptions, IFingerCaptureOptions {

    /**
     * Both thresholds start at 3500; threshold changes only through setThreshold, the
     * cross-matching one also through the copy constructor.
     */
    private var threshold: Long = 3500L
    private var liveness: FingerLiveness = FingerLiveness.LOW
    private var amputeeFingers: AmputeeFingers = AmputeeFingers()
    private var crossMatchingVerificationThreshold: Long = 3500L
    private var hand: Hand = Hand.RIGHT
    /**
     * Stays null until a constructor or setter assigns it; hashCode counts null as 0.
     */
    private var bioCaptureMode: BioCaptureMode? = null
    private var biometricReference: IBiometricReference? = null
    private var UHDResolutionEnabled: Boolean = false

    /**
     * FingerCaptureOptions constructor
     *
     * @param captureMode capture mode
     *
     * @param hand hand to capture
     */
    @JvmOverloads
    constructor(captureMode: BioCaptureMode, hand: Hand) : super() {
        // Assigned after super() runs, so these values replace whatever the base constructor left
        // in place.
        captureTimeout = DEFAULT_FINGER_CAPTURE_TIMEOUT
        setDefaultCameraConfiguration()
        bioCaptureMode = captureMode
        this.hand = hand
    }

    constructor(captureOptions: ICaptureOptions) : super(captureOptions) {
        // For a source that is not finger options, the fields keep their defaults: right hand, LOW
        // liveness, no amputee fingers, null mode and reference, UHD off.
        if (captureOptions is IFingerCaptureOptions) {
            captureOptions.let {
                biometricReference = captureOptions.biometricReference
                bioCaptureMode = captureOptions.bioCaptureMode
                amputeeFingers = captureOptions.amputeeFingers
                hand = captureOptions.hand
                liveness = captureOptions.liveness
                UHDResolutionEnabled = captureOptions.getUHDResolutionEnabled()
                crossMatchingVerificationThreshold = captureOptions.crossMatchingVerificationThreshold
            }
        }
    }

    private fun setDefaultCameraConfiguration() {
        camera = defaultCamera
    }

    override fun getAmputeeFingers(): AmputeeFingers {
        return amputeeFingers
    }

    override fun getBioCaptureMode(): BioCaptureMode? {
        return bioCaptureMode
    }

    override fun getBiometricReference(): IBiometricReference? {
        return biometricReference
    }

    override fun getCrossMatchingVerificationThreshold(): Long {
        return crossMatchingVerificationThreshold
    }

    override fun getHand(): Hand {
        return hand
    }

    override fun getLiveness(): FingerLiveness {
        return liveness
    }

    override fun getThreshold(): Long {
        return threshold
    }

    override fun getUHDResolutionEnabled(): Boolean {
        return UHDResolutionEnabled
    }

    override fun hashCode(): Int {
        // Adds three hashes, so field order does not matter; with a null mode the result is just
        // the liveness hash plus the timeout hash.
        var hash = 0
        hash += bioCaptureMode?.hashCode() ?: 0
        hash += liveness.hashCode()
        hash += captureTimeout.hashCode()
        return hash
    }

    override fun setAmputeeFingers(amputeeFingers: AmputeeFingers) {
        this.amputeeFingers = amputeeFingers
        // Any mode other than AUTHENTICATION, null included, becomes FINGERS; a later
        // setBioCaptureMode call still overrides it.
        if (bioCaptureMode != BioCaptureMode.AUTHENTICATION) {
            bioCaptureMode = BioCaptureMode.FINGERS
        }
    }

    override fun setBioCaptureMode(bioCaptureMode: BioCaptureMode) {
        this.bioCaptureMode = bioCaptureMode
    }

    override fun setBiometricReference(biometricReference: IBiometricReference) {
        this.biometricReference = biometricReference
    }

    override fun setCrossMatchingVerificationThreshold(threshold: Long) {
        crossMatchingVerificationThreshold = threshold
    }

    override fun setHand(hand: Hand) {
        this.hand = hand
    }

    override fun setLiveness(liveness: FingerLiveness) {
        this.liveness = liveness
    }

    override fun setThreshold(threshold: Long) {
        this.threshold = threshold
    }

    override fun setUHDResolutionEnabled(value: Boolean) {
        UHDResolutionEnabled = value
    }

    companion object {

        private const val DEFAULT_FINGER_CAPTURE_TIMEOUT = 10L
        private val defaultCamera = Camera.REAR
    }
}
