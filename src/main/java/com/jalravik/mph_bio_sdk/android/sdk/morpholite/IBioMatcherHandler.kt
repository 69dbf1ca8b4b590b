/*
 * Declares template extraction and one-to-one and one-to-many matching, each in two forms. The
 * blocking form returns its result. The other form returns nothing and hands its result to
 * BioMatcherAsyncCallbacks. Options are non-null in every method, while images, candidates,
 * references and callbacks are nullable, so a Kotlin caller can pass null and the implementation
 * must handle it.
 */
package com.jalravik.mph_bio_sdk.android.sdk.morpholite

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.async.BioMatcherAsyncCallbacks
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.DetectBiometricsOptions
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.IAuthenticationOptions
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.IBiometricCandidate
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.IBiometricReference
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.IIdentificationOptions
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.IAuthenticationResult
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.IIdentificationResult
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.IImage

/**
 * Template extraction (detectBiometric), 1:1 matching (authenticate) and 1:N matching (identify),
 * each also with callbacks.
 */
interface IBioMatcherHandler {
    fun authenticate(
        options: IAuthenticationOptions,
        biometricCandidate: IBiometricCandidate?,
        biometricReference: IBiometricReference?
    ): IAuthenticationResult

    fun authenticate(
        options: IAuthenticationOptions,
        biometricCandidate: IBiometricCandidate?,
        biometricReference: IBiometricReference?,
        callbacks: BioMatcherAsyncCallbacks<IAuthenticationResult>?
    )

    /**
     * Returns a List, so one image can give several templates or none.
     */
    fun detectBiometric(options: DetectBiometricsOptions, image: IImage?): List<IMorphoTemplate>

    fun detectBiometric(
        options: DetectBiometricsOptions,
        image: IImage?,
        callbacks: BioMatcherAsyncCallbacks<List<IMorphoTemplate>>?
    )

    fun identify(
        options: IIdentificationOptions,
        biometricCandidate: IBiometricCandidate?,
        biometricReferences: List<IBiometricReference>?
    ): IIdentificationResult

    /**
     * The list parameter is named references here but biometricReferences in the blocking form, so
     * Kotlin callers that use named arguments must use the name of the overload they call.
     */
    fun identify(
        options: IIdentificationOptions,
        biometricCandidate: IBiometricCandidate?,
        references: List<IBiometricReference>?,
        callbacks: BioMatcherAsyncCallbacks<IIdentificationResult>?
    )

    fun destroy()
}
