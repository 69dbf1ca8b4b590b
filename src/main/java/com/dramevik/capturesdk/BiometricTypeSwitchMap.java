/*
 * Lookup table from each BiometricType ordinal to a switch case number: FACE 1, FINGER 2, UNKNOWN
 * 3.
 */
package com.dramevik.capturesdk;

public final class BiometricTypeSwitchMap {
    public static final int[] $SwitchMap$com$dramevik$capturesdk$BiometricType;

    static {
        // Sized from values(), so a constant added to the enum maps to 0 until a line is added
        // here.
        int[] mapping = new int[BiometricType.values().length];
        mapping[BiometricType.FACE.ordinal()] = 1;
        mapping[BiometricType.FINGER.ordinal()] = 2;
        mapping[BiometricType.UNKNOWN.ordinal()] = 3;
        $SwitchMap$com$dramevik$capturesdk$BiometricType = mapping;
    }
}
