package com.jalravik.mph_bio_sdk.android.sdk.morpholite;

import com.jalravik.mph_bio_sdk.android.sdk.diagnostic.debug.settings.DebugDataSettings;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.finger.MorphoFingerTemplateFormat;

/**
 * Settings of a matcher handler.
 */
public interface IBioMatcherSettings {
    DebugDataSettings getDebugSettings();

    /**
     * Format of the fingerprint templates that the matcher extracts and compares.
     */
    MorphoFingerTemplateFormat getFingerprintTemplate();
}
