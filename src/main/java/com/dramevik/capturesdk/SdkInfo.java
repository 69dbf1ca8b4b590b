/*
 * Reports the SDK version as a fixed string literal, changed only by editing getVersion.
 */
package com.dramevik.capturesdk;

import com.jalravik.mph_bio_sdk.android.sdk.common.IBioSdkInfo;

public final class SdkInfo implements IBioSdkInfo {
    @Override
    public final String getVersion() {
        return "4.45.0";
    }
}
