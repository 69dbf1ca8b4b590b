package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data;

import java.util.HashMap;
import java.util.Map;

/** Feedback on a document capture in progress. */
public enum DocCaptureInfo {
    OK(0),
    DOCUMENT_NOT_DETECTED(1);

    private static final Map<Integer, DocCaptureInfo> int2enum = new HashMap<>();
    static {
        for (DocCaptureInfo elt : values()) {
            int2enum.put(elt.value, elt);
        }
    }

    private final int value;

    DocCaptureInfo(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Name of the constant for an engine value, or null for an unknown value. */
    public static String getEnum(int value) {
        DocCaptureInfo elt = int2enum.get(value);
        return elt == null ? null : elt.name();
    }
}
