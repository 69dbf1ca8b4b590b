package com.jalravik.mph_bio_sdk.android.sdk.common;

/** Level of the SDK's debug logs; DISABLE turns them off. */
public enum LogLevel {
    DEBUG, INFO, WARNING, ERROR, DISABLE
}
