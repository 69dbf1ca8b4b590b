package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.finger;

import android.graphics.RectF;

/**
 * Box of a finger in the image its template was extracted from.
 */
public interface IFingerPosition {
    RectF getPosition();

    void setPosition(RectF position);
}
