/*
 * Maps track and authentication presets to codes 65538 and 65539, matching MscTrackPreset for
 * tracking.
 */
package com.dramevik.fingercapturesdk;

public enum MscPreset {
    MSC_PRESET_TRACK(65538),
    MSC_PRESET_AUTHENT(65539);

    private final int code;

    MscPreset(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
