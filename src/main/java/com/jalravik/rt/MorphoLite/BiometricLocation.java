/*
 * Maps the native library's integer location codes to constants and back. value() gives the code,
 * and valueOf(int) turns a code into a constant, as FaceSet.add and FingerSet.add do with the
 * location they are given.
 */
package com.jalravik.rt.MorphoLite;

/**
 * Locations known to the native library; the values are those of the SDK's BiometricLocation.
 */
public enum BiometricLocation {
    UNKNOWN(0),
    FINGER_RIGHT_THUMB(1),
    FINGER_RIGHT_INDEX(2),
    FINGER_RIGHT_MIDDLE(3),
    FINGER_RIGHT_RING(4),
    FINGER_RIGHT_LITTLE(5),
    FINGER_LEFT_THUMB(6),
    FINGER_LEFT_INDEX(7),
    FINGER_LEFT_MIDDLE(8),
    FINGER_LEFT_RING(9),
    FINGER_LEFT_LITTLE(10),
    FINGER_UNKNOWN(11),
    HAND_LEFT(12),
    HAND_RIGHT(13),
    HAND_UNKNOWN(14),
    FACE_FRONTAL(15),
    IRIS_LEFT(16),
    IRIS_RIGHT(17),
    IRIS_UNKNOWN(18);

    private final int value;

    BiometricLocation(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * Scans all 19 constants; a code with no constant, such as 19 or -1, throws
     * IllegalArgumentException rather than returning null.
     */
    public static BiometricLocation valueOf(int value) {
        for (BiometricLocation location : values()) {
            if (location.value == value) {
                return location;
            }
        }
        throw new IllegalArgumentException("No BiometricLocation with value " + value);
    }
}
