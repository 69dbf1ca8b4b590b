/*
 * Maps each Liveness constant's ordinal to a fixed case number: ACTIVE 1, PASSIVE_VIDEO 2 and
 * PASSIVE 3. The switches that use it stay stable if the enum is reordered, and any unlisted
 * constant maps to 0.
 */
package com.dramevik.facecapturesdk;

import com.dramevik.capture.face.api.model.Liveness;

public final class LivenessSwitchMap {
    public static final int[] $SwitchMap$com$dramevik$capture$face$api$model$Liveness;

    static {
        int[] ordinals = new int[Liveness.values().length];
        ordinals[Liveness.ACTIVE.ordinal()] = 1;
        ordinals[Liveness.PASSIVE_VIDEO.ordinal()] = 2;
        ordinals[Liveness.PASSIVE.ordinal()] = 3;
        $SwitchMap$com$dramevik$capture$face$api$model$Liveness = ordinals;
    }
}
