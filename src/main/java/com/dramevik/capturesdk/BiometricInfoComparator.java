/*
 * Orders IBiometricInfo objects by the ordinal of their modality enum and, on a tie, by the
 * ordinal of their location enum, so a sorted list groups entries by modality. Arguments of any
 * other type fail the cast with ClassCastException.
 */
package com.dramevik.capturesdk;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBiometricInfo;

import java.util.Comparator;

/**
 * Class for comparing IBiometricInfo by modality, then location
 */
public final class BiometricInfoComparator implements Comparator {
    /**
     * Compares two IBiometricInfo by modality ordinal, then by location ordinal.
     */
    @Override
    public int compare(Object o, Object t) {
        IBiometricInfo biometricInfo1 = (IBiometricInfo) o;
        IBiometricInfo biometricInfo2 = (IBiometricInfo) t;

        int typeValue1 = biometricInfo1.getBiometricModality().ordinal();
        int typeValue2 = biometricInfo2.getBiometricModality().ordinal();
        // Gives a negative, zero or positive result; for example, modality ordinals 1 and 3 give a
        // negative value, so the first object sorts earlier.
        int comparison = Integer.valueOf(typeValue1).compareTo(typeValue2);
        if (comparison == 0) {
            int location1 = biometricInfo1.getBiometricLocation().ordinal();
            int location2 = biometricInfo2.getBiometricLocation().ordinal();
            return Integer.valueOf(location1).compareTo(location2);
        }
        return comparison;

    }
}
