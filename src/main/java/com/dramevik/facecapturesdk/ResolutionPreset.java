/*
 * Two resolution presets, VERYHIGH_1 and VERYHIGH_2, with codes 1 and 2.
 */
package com.dramevik.facecapturesdk;

public enum ResolutionPreset {
    VERYHIGH_1(1),
    VERYHIGH_2(2);

    private final int code;

    ResolutionPreset(final int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
