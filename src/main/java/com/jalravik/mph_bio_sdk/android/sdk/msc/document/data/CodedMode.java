package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data;

import java.util.HashMap;
import java.util.Map;

/** How the engine ended a document capture: normally, or on its timeout. */
public enum CodedMode {
    NOMINAL(0),
    TIMEOUT(1);

    private static final Map<Integer, CodedMode> int2enum = new HashMap<>();
    static {
        for (CodedMode elt : values()) {
            int2enum.put(elt.value, elt);
        }
    }

    private final int value;

    CodedMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Name of the constant for an engine value, or null for an unknown value. */
    public static String getEnum(int value) {
        CodedMode elt = int2enum.get(value);
        return elt == null ? null : elt.name();
    }
}
