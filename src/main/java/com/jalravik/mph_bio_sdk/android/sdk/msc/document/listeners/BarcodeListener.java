package com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners;

import java.util.List;

/** Results of a barcode capture, as text. */
public interface BarcodeListener extends GenericDocumentCaptureListener {
    void onBarcodeRead(List<String> barcodes);
}
