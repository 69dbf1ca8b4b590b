package com.dramevik.biometrics.document

/**
 * What the scanner reads from a document; handed to ScannerActivity as its "documentType" extra.
 */
enum class DocumentType {
    MRZ,
    BARCODE
}
