package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.face;

/**
 * Position of an eye in the image a face template was extracted from.
 */
public interface IEyePosition {
}
