package com.dramevik.plugin.core.features.configuration.document;

/** What a document capture reads: MRZ, document image, barcode, or a mix of them. */
public enum DocumentMode implements DocumentCaptureModeConfiguration {
    READ_MRZ,
    READ_MRZ_DOCUMENT_IMAGE_MEDIUM,
    QR_CODE,
    QR_CODE_PDF_417,
    CAPTURE_DOCUMENT_IMAGE_VERY_LOW_ID1,
    CAPTURE_DOCUMENT_IMAGE_BARCODE_VERY_LOW_ID1,
    CAPTURE_DOCUMENT_IMAGE_MRZ_MEDIUM_VERYLOW_ID,
    CAPTURE_DOCUMENT_IMAGE_VERY_LOW_ID
}
