package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data;

import java.util.HashMap;
import java.util.Map;

/** Part of the document a region or image shows. */
public enum DocumentLocation {
    UNKNOWN(0),
    DOC_FULL(1);

    private static final Map<Integer, DocumentLocation> int2enum = new HashMap<>();
    static {
        for (DocumentLocation elt : values()) {
            int2enum.put(elt.value, elt);
        }
    }

    private final int value;

    DocumentLocation(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Constant for an engine value, or null for an unknown value. */
    public static DocumentLocation getEnum(int value) {
        return int2enum.get(value);
    }
}
