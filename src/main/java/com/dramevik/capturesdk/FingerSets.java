package com.dramevik.capturesdk;

import com.dramevik.smartsdk.capture.msc.data.finger.Finger;

import java.util.Arrays;
import java.util.List;

/**
 * Utility class to provide fingers data sets.
 */
public final class FingerSets {

    /**
     * List of fingers from Finger.INDEX to Finger.LITTLE
     */
    public static final List<Finger> fingersAscending = Arrays.asList(
            Finger.INDEX,
            Finger.MIDDLE,
            Finger.RING,
            Finger.LITTLE
    );

    /**
     * List of fingers from Finger.LITTLE to Finger.INDEX
     */
    public static final List<Finger> fingersDescending = Arrays.asList(
            Finger.LITTLE,
            Finger.RING,
            Finger.MIDDLE,
            Finger.INDEX
    );
}
