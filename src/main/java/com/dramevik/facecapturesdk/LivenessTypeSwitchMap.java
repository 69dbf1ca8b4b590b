/*
 * Maps each LivenessType ordinal to a fixed case number: ACTIVE 1, HIGH 2, PASSIVE 3 and
 * PASSIVE_VIDEO 4. Because the array is filled at run time, the mapping stays stable across enum
 * reordering, and any unlisted constant maps to 0.
 */
package com.dramevik.facecapturesdk;

public final class LivenessTypeSwitchMap {
    public static final int[] $SwitchMap$com$dramevik$facecapturesdk$LivenessType;

    static {
        int[] ordinals = new int[LivenessType.values().length];
        ordinals[LivenessType.LIVENESS_ACTIVE.ordinal()] = 1;
        ordinals[LivenessType.LIVENESS_HIGH.ordinal()] = 2;
        ordinals[LivenessType.LIVENESS_PASSIVE.ordinal()] = 3;
        ordinals[LivenessType.LIVENESS_PASSIVE_VIDEO.ordinal()] = 4;
        $SwitchMap$com$dramevik$facecapturesdk$LivenessType = ordinals;
    }
}
