/*
 * Pairs the location and the modality of a biometric sample, both as the SDK's enums.
 */
package com.jalravik.mph_bio_sdk.android.sdk.morpholite;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;

public interface IBiometricInfo {
    BiometricLocation getBiometricLocation();

    BiometricModality getBiometricModality();
}
