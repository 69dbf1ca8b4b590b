package com.dramevik.capturesdk;

import android.os.Parcelable;

/**
 * Marker interface for parcelable capture data.
 */
public interface CaptureParcelable extends Parcelable {
}
