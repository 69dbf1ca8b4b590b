package com.jalravik.mph_bio_sdk.android.sdk;

/** Network the SDK's analytics may be sent over. */
public enum Network {
    DEFAULT, WIFI
}
