/*
 * Wraps one preset constant with the integer code 65538, the same value MscPreset.MSC_PRESET_TRACK
 * uses.
 */
package com.dramevik.facecapturesdk;

public enum MscTrackPreset {
    MSC_PRESET_TRACK(65538);

    private final int code;

    MscTrackPreset(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
