/*
 * Options of a finger capture: the mode, the hand and its amputee fingers, the liveness, two long
 * thresholds, a biometric reference and a UHD flag, each with a getter and a setter.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc;

import com.dramevik.smartsdk.capture.msc.data.finger.AmputeeFingers;
import com.dramevik.smartsdk.capture.msc.data.finger.Hand;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.IBiometricReference;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureMode;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.ICaptureOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FingerLiveness;

/** Options of a finger capture: mode, hand, amputee fingers, liveness, thresholds and reference. */
public interface IFingerCaptureOptions extends ICaptureOptions {
    AmputeeFingers getAmputeeFingers();

    void setAmputeeFingers(AmputeeFingers amputeeFingers);

    BioCaptureMode getBioCaptureMode();

    void setBioCaptureMode(BioCaptureMode bioCaptureMode);

    /**
     * The reference for the AUTHENTICATION mode, which checks the captured fingers against a
     * reference.
     */
    IBiometricReference getBiometricReference();

    void setBiometricReference(IBiometricReference biometricReference);

    /**
     * A separate long from getThreshold, and each is set independently.
     */
    long getCrossMatchingVerificationThreshold();

    void setCrossMatchingVerificationThreshold(long threshold);

    Hand getHand();

    void setHand(Hand hand);

    FingerLiveness getLiveness();

    void setLiveness(FingerLiveness liveness);

    long getThreshold();

    void setThreshold(long threshold);

    boolean getUHDResolutionEnabled();

    void setUHDResolutionEnabled(boolean value);
}
