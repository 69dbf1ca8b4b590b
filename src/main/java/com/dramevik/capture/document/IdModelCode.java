package com.dramevik.capture.document;

/**
 * This enumeration group defines the Identity Card model codes
 */
public enum IdModelCode {
    /**
     * Each code equals its ordinal, matching the IdModel constants in the same order.
     */
    ID(0x0),
    ID1(0x1),
    ID2(0x2),
    ID3(0x3);

    private final int code;

    IdModelCode(int i) {
        this.code = i;
    }

    public final int getCode() {
        return code;
    }
}
