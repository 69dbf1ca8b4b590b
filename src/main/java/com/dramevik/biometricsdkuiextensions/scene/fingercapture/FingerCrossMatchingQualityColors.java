/*
 * Singleton giving Android color ints for quality levels: high maps to green, medium to yellow and
 * low to red, read through getters on INSTANCE; the private constructor prevents other instances.
 */
package com.dramevik.biometricsdkuiextensions.scene.fingercapture;

import android.graphics.Color;

public final class FingerCrossMatchingQualityColors {
    public static final FingerCrossMatchingQualityColors INSTANCE = new FingerCrossMatchingQualityColors();
    private static final int HIGH = Color.GREEN;
    private static final int LOW = Color.RED;
    private static final int MEDIUM = Color.YELLOW;

    private FingerCrossMatchingQualityColors() {
    }
    
    public final int getHigh() {
        return HIGH;
    }

    public final int getLow() {
        return LOW;
    }

    public final int getMedium() {
        return MEDIUM;
    }
}
