package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

/**
 * Where a biometric sample was taken; biometricValue is the matcher's value for it.
 */
public enum BiometricLocation {
    UNKNOWN(com.jalravik.rt.MorphoLite.BiometricLocation.UNKNOWN, -1),
    FACE_FRONTAL(com.jalravik.rt.MorphoLite.BiometricLocation.FACE_FRONTAL, -1),
    FINGER_UNKNOWN(com.jalravik.rt.MorphoLite.BiometricLocation.FINGER_UNKNOWN, 20480),
    FINGER_RIGHT_THUMB(com.jalravik.rt.MorphoLite.BiometricLocation.FINGER_RIGHT_THUMB, 20481),
    FINGER_RIGHT_INDEX(com.jalravik.rt.MorphoLite.BiometricLocation.FINGER_RIGHT_INDEX, 20482),
    FINGER_RIGHT_MIDDLE(com.jalravik.rt.MorphoLite.BiometricLocation.FINGER_RIGHT_MIDDLE, 20483),
    FINGER_RIGHT_RING(com.jalravik.rt.MorphoLite.BiometricLocation.FINGER_RIGHT_RING, 20484),
    FINGER_RIGHT_LITTLE(com.jalravik.rt.MorphoLite.BiometricLocation.FINGER_RIGHT_LITTLE, 20485),
    FINGER_LEFT_THUMB(com.jalravik.rt.MorphoLite.BiometricLocation.FINGER_LEFT_THUMB, 20486),
    FINGER_LEFT_INDEX(com.jalravik.rt.MorphoLite.BiometricLocation.FINGER_LEFT_INDEX, 20487),
    FINGER_LEFT_MIDDLE(com.jalravik.rt.MorphoLite.BiometricLocation.FINGER_LEFT_MIDDLE, 20488),
    FINGER_LEFT_RING(com.jalravik.rt.MorphoLite.BiometricLocation.FINGER_LEFT_RING, 20489),
    FINGER_LEFT_LITTLE(com.jalravik.rt.MorphoLite.BiometricLocation.FINGER_LEFT_LITTLE, 20490),
    HAND_LEFT(com.jalravik.rt.MorphoLite.BiometricLocation.HAND_LEFT, 32770),
    HAND_RIGHT(com.jalravik.rt.MorphoLite.BiometricLocation.HAND_RIGHT, 32769),
    HAND_UNKNOWN(com.jalravik.rt.MorphoLite.BiometricLocation.HAND_UNKNOWN, 32768);

    private final com.jalravik.rt.MorphoLite.BiometricLocation matcherLocation;
    /** The capture engine's code for this location: fingers 20480 + ISO finger number, hands from 32768, -1 for none. */
    private final int mscCode;

    BiometricLocation(com.jalravik.rt.MorphoLite.BiometricLocation matcherLocation, int mscCode) {
        this.matcherLocation = matcherLocation;
        this.mscCode = mscCode;
    }

    public int getBiometricValue() {
        return matcherLocation.value();
    }

    /** The capture engine's code of a finger or hand location; other locations have none. */
    public static int getMSCBiometricLocation(BiometricLocation location) {
        if (location.mscCode == -1) {
            throw new IllegalArgumentException("No capture engine code for " + location);
        }
        return location.mscCode;
    }

    /** The location of a capture engine code; an unknown code throws IllegalArgumentException. */
    public static BiometricLocation getBiometricLocationFromMSC(int mscCode) {
        for (BiometricLocation location : values()) {
            if (location.mscCode == mscCode && mscCode != -1) {
                return location;
            }
        }
        throw new IllegalArgumentException("Unknown capture engine location " + mscCode);
    }
}
