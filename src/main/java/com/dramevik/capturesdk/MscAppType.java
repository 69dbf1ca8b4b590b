package com.dramevik.capturesdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumeration MSC APP type
 */
public enum MscAppType {

    /**
     * Barcode type.
     */
    MSC_APP_BARCODE(0x20),

    /**
     * Custom type.
     */
    MSC_APP_CUSTOM(0x40000000),

    /**
     * Face type.
     */
    MSC_APP_FACE(0x2),

    /**
     * Finger type.
     */
    MSC_APP_FP(0x4),

    /**
     * Game type.
     */
    MSC_APP_GAME(0x80),

    /**
     * Internal type.
     */
    MSC_APP_INTERNAL(0x40),

    /**
     * Lpr type.
     */
    MSC_APP_LPR(0x8),

    /**
     * Mrz type.
     */
    MSC_APP_MRZ(0x10),

    /**
     * Doc type.
     */
    MSC_APP_DOC(0x100);

    /**
     * Values are distinct single bits, from 0x2 up to 0x40000000, so several types fit one int
     * mask.
     */
    private final int mscValue;

    /**
     * Private constructor binding native values.
     *
     * @param mscValue Native MSC value.
     */
    MscAppType(int mscValue) {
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

    private static final Map<Integer, String> int2enum = new HashMap<>();

    static {
        for (MscAppType s : MscAppType.values()) {
            // Runs after all constants exist; two constants with equal values would collapse into
            // one key.
            int2enum.put(s.getMscValue(), s.name());
        }
    }
}
