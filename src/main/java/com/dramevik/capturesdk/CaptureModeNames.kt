/*
 * Turns capture settings into the short mode labels used in reports. documentModeName gives a
 * fixed label for each DocumentMode, and its when has no else branch, so a new enum value will not
 * compile until it gets a label. captureOptionsName checks the options type in order (face,
 * document, finger), so the first matching interface wins. Face options are labelled by liveness,
 * document options reuse documentModeName, and finger options are labelled by bioCaptureMode. Any
 * other options type throws IllegalArgumentException. For example, finger options in THUMB mode
 * give "THUMB", and face options with PASSIVE liveness give "FACE_LIVENESS_PASSIVE".
 */
package com.dramevik.capturesdk

import com.dramevik.plugin.core.features.configuration.document.DocumentMode
import com.jalravik.mph_bio_sdk.android.sdk.msc.IFaceCaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.IFingerCaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureMode
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.ICaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLiveness
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.IDocumentCaptureOptions

/**
 * Internal helper giving the string representation of a capture mode
 * used in reports.
 */
internal object CaptureModeNames {
    fun documentModeName(captureMode: DocumentMode) = when(captureMode) {
        DocumentMode.READ_MRZ                                       -> "MRZ"
        DocumentMode.READ_MRZ_DOCUMENT_IMAGE_MEDIUM                 -> "MRZ_IMAGE_MEDIUM"
        DocumentMode.QR_CODE                                        -> "BARCODE"
        DocumentMode.QR_CODE_PDF_417                                -> "BARCODE_PDF417"
        DocumentMode.CAPTURE_DOCUMENT_IMAGE_BARCODE_VERY_LOW_ID1    -> "BARCODE_VERYLOW_ID1"
        DocumentMode.CAPTURE_DOCUMENT_IMAGE_VERY_LOW_ID             -> "VERYLOW_ID"
        DocumentMode.CAPTURE_DOCUMENT_IMAGE_VERY_LOW_ID1            -> "VERYLOW_ID1"
        DocumentMode.CAPTURE_DOCUMENT_IMAGE_MRZ_MEDIUM_VERYLOW_ID   -> "MRZ_MEDIUM_VERYLOW_ID"
    }

    fun captureOptionsName(captureSettings: ICaptureOptions) = when (captureSettings){
        is IFaceCaptureOptions -> when (captureSettings.liveness) {
            FaceLiveness.ACTIVE              -> "FACE_LIVENESS_ACTIVE"
            FaceLiveness.NO_LIVENESS         -> "FACE_NO_LIVENESS"
            FaceLiveness.PASSIVE             -> "FACE_LIVENESS_PASSIVE"
            FaceLiveness.PASSIVE_VIDEO       -> "FACE_LIVENESS_PASSIVE_VIDEO"
        }
        is IDocumentCaptureOptions  -> documentModeName(captureSettings.getDocumentCaptureMode())
        is IFingerCaptureOptions -> {
            when (captureSettings.bioCaptureMode){
                BioCaptureMode.FINGERS -> "FINGERS"
                BioCaptureMode.THUMB -> "THUMB"
                BioCaptureMode.AUTHENTICATION -> "AUTHENTICATION"
            }
        }
        else -> throw IllegalArgumentException("$captureSettings liveness is not a valid value")
    }

}
