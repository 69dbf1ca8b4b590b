package com.dramevik.biometricsdkuiextensions.scene.fingercapture;

public final class FingerCrossMatchingQualityColors {
    public static final FingerCrossMatchingQualityColors INSTANCE = new FingerCrossMatchingQualityColors();
    /**
     * Packed ARGB ints as used by android.graphics.Color; a fully opaque alpha byte sets the sign
     * bit, so each value is negative.
     */
    private static final int HIGH = -16711936;
    private static final int LOW = -65536;
    private static final int MEDIUM = -256;

    private FingerCrossMatchingQualityColors() {
    }
    
    public final int getHIGH$ui_extensions_release() {
        return HIGH;
    }

    public final int getLOW$ui_extensions_release() {
        return LOW;
    }

    public final int getMEDIUM$ui_extensions_release() {
        return MEDIUM;
    }
}
