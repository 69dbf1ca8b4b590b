package com.dramevik.capturesdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumeration for PresetType.
 */
public enum PresetType {

    /*
     * Authentication preset.
     */
    MSC_PRESET_AUTHENT(0x10003),
    /*
     * B600 preset.
     */
    MSC_PRESET_B600(0x10007),
    /*
     * Code preset.
     */
    MSC_PRESET_CODE(0x10001),
    /*
     * Custom preset.
     */
    MSC_PRESET_CUSTOM(0x10006),
    /*
     * Enrollment preset.
     */
    MSC_PRESET_ENROLL(0x10005),
    /*
     * Tracking preset.
     */
    MSC_PRESET_TRACK(0x10002),;
    /**
     * Filled once at class load, keyed by native value; duplicate values would overwrite earlier
     * names.
     */
    private static final Map<Integer, String> int2enum = new HashMap<>();

    static {
        for (PresetType s : PresetType.values()) {
            int2enum.put(s.getMscValue(), s.name());
        }
    }

    private final int mscValue;

    /**
     * Private constructor binding native values.
     *
     * @param mscValue Native MSC value.
     */
    PresetType(int mscValue) {
        // Values are codes starting at 0x10001, not single bits, so presets cannot be combined in
        // a mask.
        this.mscValue = mscValue;
    }

    /**
     * Gets msc value of the instance.
     *
     * @return MSC value.
     */
    public int getMscValue() {
        return this.mscValue;
    }

}
