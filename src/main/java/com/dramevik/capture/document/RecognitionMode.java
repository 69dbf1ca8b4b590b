package com.dramevik.capture.document;

/**
 * This enumeration group defines the type of the recognition.
 *
 * NONE No recognition is done
 * MRZ MRZ recognition is done
 * PDF417 PDF417 recognition is done
 * OCR OCR recognition is done
 * QRCODE QRCode recognition is done
 */
public enum RecognitionMode {
    /**
     * Unlike RecognitionProfile, these constants carry no numeric code.
     */
    NONE,
    MRZ,
    PDF417,
    OCR,
    QRCODE
}
