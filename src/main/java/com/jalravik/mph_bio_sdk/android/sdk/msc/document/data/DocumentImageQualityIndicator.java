package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data;

/** Whether a zone of the document had a decoding problem, or does not apply to the document. */
public enum DocumentImageQualityIndicator {
    TRUE, FALSE, NOT_APPLICABLE
}
