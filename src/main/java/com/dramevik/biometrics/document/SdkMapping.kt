package com.dramevik.biometrics.document

import com.dramevik.plugin.core.features.configuration.document.DocumentMode
import com.dramevik.smartsdk.document.CaptureResult
import com.dramevik.smartsdk.document.listener.BarcodeCaptureProcessListener
import com.dramevik.smartsdk.document.listener.MrzCaptureProcessListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.BarcodeListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureListener

/**
 * Maps a [DocumentType] onto the SDK's capture mode and onto the SDK listeners that turn the
 * capture's callbacks into one [CaptureResult].
 */
object SdkMapping {

    fun documentTypeToDocumentCaptureMode(documentType: DocumentType): DocumentMode = when (documentType) {
        DocumentType.MRZ -> DocumentMode.READ_MRZ
        DocumentType.BARCODE -> DocumentMode.QR_CODE_PDF_417
    }

    /**
     * The document listener and the barcode listener for the handler; both report to [onResult].
     * In MRZ mode the engine reads no barcode, so the barcode listener stays silent.
     */
    fun getDocumentListener(
        documentType: DocumentType,
        onResult: (CaptureResult) -> Unit
    ): Pair<DocumentCaptureListener, BarcodeListener> = when (documentType) {
        DocumentType.MRZ -> Pair(MrzCaptureProcessListener(onResult), BarcodeCaptureProcessListener(onResult))
        DocumentType.BARCODE -> BarcodeCaptureProcessListener(onResult).let { Pair(it, it) }
    }
}
