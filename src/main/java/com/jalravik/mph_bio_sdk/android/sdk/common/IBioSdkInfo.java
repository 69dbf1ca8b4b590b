package com.jalravik.mph_bio_sdk.android.sdk.common;

/**
 * What BioSdk.getInfo() reports about the SDK.
 */
public interface IBioSdkInfo {

    String getVersion();
}
