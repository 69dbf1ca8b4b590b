/*
 * Abstract holder of the 2D challenge settings, fixed at construction through the protected
 * constructor that subclasses call. equals and hashCode use the same four fields, so equal objects
 * hash alike.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

import java.util.Objects;

/** Active-liveness (2D challenge) settings: the mode, and the path length or the fixed target. */
public abstract class Cr2dConfiguration {
    private final Cr2dMode mode;
    private final int pathCount;
    private final int targetFixedNormalizedX;
    private final int targetFixedNormalizedY;

    /**
     * Stores all four values without checking them against the mode.
     */
    protected Cr2dConfiguration(Cr2dMode mode, int pathCount, int targetFixedNormalizedX, int targetFixedNormalizedY) {
        this.mode = mode;
        this.pathCount = pathCount;
        this.targetFixedNormalizedX = targetFixedNormalizedX;
        this.targetFixedNormalizedY = targetFixedNormalizedY;
    }

    public Cr2dMode getMode() {
        return mode;
    }

    public int getPathCount() {
        return pathCount;
    }

    public int getTargetFixedNormalizedX() {
        return targetFixedNormalizedX;
    }

    public int getTargetFixedNormalizedY() {
        return targetFixedNormalizedY;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so under this equals, instances of two different
        // subclasses are unequal even when all four values match.
        if (o == null || getClass() != o.getClass()) return false;
        Cr2dConfiguration that = (Cr2dConfiguration) o;
        return pathCount == that.pathCount && targetFixedNormalizedX == that.targetFixedNormalizedX
                && targetFixedNormalizedY == that.targetFixedNormalizedY && mode == that.mode;
    }

    @Override
    public int hashCode() {
        // For example, two instances of one subclass with the same mode, pathCount 3 and target
        // 50, 50 give the same Objects.hash result and compare equal.
        return Objects.hash(mode, pathCount, targetFixedNormalizedX, targetFixedNormalizedY);
    }
}
