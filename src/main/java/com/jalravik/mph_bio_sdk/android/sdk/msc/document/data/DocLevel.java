package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data;

import java.util.HashMap;
import java.util.Map;

/** Confidence level of a read document field. */
public enum DocLevel {
    VERY_LOW(0),
    LOW(1),
    MEDIUM(2),
    HIGH(3);

    private static final Map<Integer, DocLevel> int2enum = new HashMap<>();
    static {
        for (DocLevel elt : values()) {
            int2enum.put(elt.value, elt);
        }
    }

    private final int value;

    DocLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Name of the constant for an engine value, or null for an unknown value. */
    public static String getEnum(int value) {
        DocLevel elt = int2enum.get(value);
        return elt == null ? null : elt.name();
    }
}
