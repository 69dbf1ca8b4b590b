/*
 * Carries a biometric result's location and modality behind the IBiometricInfo getters. Both
 * fields are mutable, so an instance can start from the no-arg constructor at UNKNOWN for each and
 * be filled in later through the setters.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.data.results;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBiometricInfo;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;

/**
 * Location and modality of a biometric result.
 */
public class BiometricInfo implements IBiometricInfo {
    private BiometricLocation biometricLocation;
    private BiometricModality biometricModality;

    /**
     * Delegates to the two-argument constructor, so the UNKNOWN defaults are set in one place.
     */
    public BiometricInfo() {
        this(BiometricLocation.UNKNOWN, BiometricModality.UNKNOWN);
    }

    public BiometricInfo(BiometricLocation biometricLocation, BiometricModality biometricModality) {
        this.biometricLocation = biometricLocation;
        this.biometricModality = biometricModality;
    }

    @Override
    public BiometricLocation getBiometricLocation() {
        return biometricLocation;
    }

    /**
     * Stores the value as given with no null check, so a later getter can return null.
     */
    public void setBiometricLocation(BiometricLocation biometricLocation) {
        this.biometricLocation = biometricLocation;
    }

    @Override
    public BiometricModality getBiometricModality() {
        return biometricModality;
    }

    public void setBiometricModality(BiometricModality biometricModality) {
        this.biometricModality = biometricModality;
    }
}
