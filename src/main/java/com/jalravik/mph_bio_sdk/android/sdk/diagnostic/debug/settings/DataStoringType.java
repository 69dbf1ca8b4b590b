package com.jalravik.mph_bio_sdk.android.sdk.diagnostic.debug.settings;

/** Whether debug data keeps only the last session or one folder per session. */
public enum DataStoringType {
    LAST_SESSION_ONLY, MULTIPLE_SESSIONS
}
