/*
 * Mutable holder of the modality and location passed to detectBiometric. Both start null until
 * set, and neither setter checks its argument.
 */
package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;

/**
 * What to extract templates of from an image.
 */
public class DetectBiometricsOptions {
    /**
     * Null until setBiometricModality is called; the class gives it no default.
     */
    private BiometricModality biometricModality;
    private BiometricLocation biometricLocation;

    public BiometricModality getBiometricModality() {
        return biometricModality;
    }

    public void setBiometricModality(BiometricModality biometricModality) {
        this.biometricModality = biometricModality;
    }

    public BiometricLocation getBiometricLocation() {
        return biometricLocation;
    }

    public void setBiometricLocation(BiometricLocation biometricLocation) {
        this.biometricLocation = biometricLocation;
    }
}
