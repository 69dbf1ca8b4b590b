package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.face;

/**
 * Face template quality based on {@link MorphoFaceTemplate#getQualityRawValue()}.
 */
@SuppressWarnings("unused")
public enum FaceTemplateQuality {
    /**
     * Order is LOW, MEDIUM, HIGH.
     */
    LOW,
    MEDIUM,
    HIGH,
}
