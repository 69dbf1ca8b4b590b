/*
 * Maps the native modality codes 0 to 3 to constants; value() gives the code and valueOf(int)
 * turns a code back into a constant.
 */
package com.jalravik.rt.MorphoLite;

/**
 * Modalities known to the native library.
 */
public enum BiometricModality {
    UNKNOWN(0),
    FRICTIONRIDGE(1),
    FACE(2),
    IRIS(3);

    private final int value;

    BiometricModality(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * A code outside 0 to 3 throws IllegalArgumentException instead of returning null.
     */
    public static BiometricModality valueOf(int value) {
        for (BiometricModality modality : values()) {
            if (modality.value == value) {
                return modality;
            }
        }
        throw new IllegalArgumentException("No BiometricModality with value " + value);
    }
}
