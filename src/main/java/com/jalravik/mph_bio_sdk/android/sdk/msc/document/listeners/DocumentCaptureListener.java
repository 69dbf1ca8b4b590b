package com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners;

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMRZLine;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMrzRecord;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.results.DocumentImage;

import java.util.List;

/** Results of a document capture: document and field images, and the MRZ read. */
public interface DocumentCaptureListener extends GenericDocumentCaptureListener {
    void onCaptureImageDocument(DocumentImage image);

    void onCaptureFieldImageDocument(DocumentImage image, String field);

    /** The MRZ lines read and the record parsed from them (null when they don't parse). */
    void onMRZDocumentRead(List<IMRZLine> mrzLines, IMrzRecord mrzRecord);
}
