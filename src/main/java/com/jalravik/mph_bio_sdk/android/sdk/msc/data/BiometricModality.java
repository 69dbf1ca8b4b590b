package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

/**
 * Biometric modality; biometricModality is the matcher's value for it.
 */
public enum BiometricModality {
    UNKNOWN(com.jalravik.rt.MorphoLite.BiometricModality.UNKNOWN),
    FACE(com.jalravik.rt.MorphoLite.BiometricModality.FACE),
    FRICTION_RIDGE(com.jalravik.rt.MorphoLite.BiometricModality.FRICTIONRIDGE);

    private final com.jalravik.rt.MorphoLite.BiometricModality matcherModality;

    BiometricModality(com.jalravik.rt.MorphoLite.BiometricModality matcherModality) {
        this.matcherModality = matcherModality;
    }

    public int getBiometricModality() {
        return matcherModality.value();
    }

    /**
     * The SDK modality of a matcher modality; one the SDK doesn't know gives UNKNOWN.
     */
    public static BiometricModality getEnum(com.jalravik.rt.MorphoLite.BiometricModality modality) {
        for (BiometricModality value : values()) {
            if (value.matcherModality == modality) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
