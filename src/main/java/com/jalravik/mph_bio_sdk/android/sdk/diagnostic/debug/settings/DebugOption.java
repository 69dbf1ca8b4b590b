package com.jalravik.mph_bio_sdk.android.sdk.diagnostic.debug.settings;

/** Switch of one kind of debug data recording. */
public enum DebugOption {
    ENABLED, DISABLED
}
