package com.dramevik.capturesdk;

import android.graphics.RectF;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.finger.IFingerPosition;

/**
 * Implementation of the IFingerPosition interface.
 */
public final class FingerPositionImpl implements IFingerPosition {
    /**
     * Position of the finger
     */
    public RectF position = null;

    /**
     * Default constructor
     */
    public FingerPositionImpl() {
        // Starts as an empty RectF, so getPosition is non-null until null is set.
        position = new RectF();
    }

    /**
     * Position getter
     * @return The position of the finger.
     */
    @Override
    public RectF getPosition() {
        // Returns the stored instance itself; callers changing it change this position.
        return position;
    }

    /**
     * Position setter
     * @param position The position of the finger.
     */
    @Override
    public void setPosition(RectF position) {
        // Keeps the given reference without copying; null is accepted.
        this.position = position;
    }
}
