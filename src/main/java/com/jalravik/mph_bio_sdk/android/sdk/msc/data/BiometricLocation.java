package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

/**
 * Where a biometric sample was taken; biometricValue is the matcher's value for it.
 */
public enum BiometricLocation {
    UNKNOWN(com.jalravik.rt.MorphoLite.BiometricLocation.UNKNOWN),
    FACE_FRONTAL(com.jalravik.rt.MorphoLite.BiometricLocation.FACE_FRONTAL),
    FINGER_UNKNOWN(com.jalravik.rt.MorphoLite.BiometricLocation.FINGER_UNKNOWN),
    FINGER_RIGHT_THUMB(com.jalravik.rt.MorphoLite.BiometricLocation.FINGER_RIGHT_THUMB),
    FINGER_RIGHT_INDEX(com.jalravik.rt.MorphoLite.BiometricLocation.FINGER_RIGHT_INDEX),
    FINGER_RIGHT_MIDDLE(com.jalravik.rt.MorphoLite.BiometricLocation.FINGER_RIGHT_MIDDLE),
    FINGER_RIGHT_RING(com.jalravik.rt.MorphoLite.BiometricLocation.FINGER_RIGHT_RING),
    FINGER_RIGHT_LITTLE(com.jalravik.rt.MorphoLite.BiometricLocation.FINGER_RIGHT_LITTLE),
    FINGER_LEFT_THUMB(com.jalravik.rt.MorphoLite.BiometricLocation.FINGER_LEFT_THUMB),
    FINGER_LEFT_INDEX(com.jalravik.rt.MorphoLite.BiometricLocation.FINGER_LEFT_INDEX),
    FINGER_LEFT_MIDDLE(com.jalravik.rt.MorphoLite.BiometricLocation.FINGER_LEFT_MIDDLE),
    FINGER_LEFT_RING(com.jalravik.rt.MorphoLite.BiometricLocation.FINGER_LEFT_RING),
    FINGER_LEFT_LITTLE(com.jalravik.rt.MorphoLite.BiometricLocation.FINGER_LEFT_LITTLE),
    HAND_LEFT(com.jalravik.rt.MorphoLite.BiometricLocation.HAND_LEFT),
    HAND_RIGHT(com.jalravik.rt.MorphoLite.BiometricLocation.HAND_RIGHT),
    HAND_UNKNOWN(com.jalravik.rt.MorphoLite.BiometricLocation.HAND_UNKNOWN);

    private final com.jalravik.rt.MorphoLite.BiometricLocation matcherLocation;

    BiometricLocation(com.jalravik.rt.MorphoLite.BiometricLocation matcherLocation) {
        this.matcherLocation = matcherLocation;
    }

    public int getBiometricValue() {
        return matcherLocation.value();
    }
}
