package com.dramevik.license.android.sdk.service;

import android.content.Context;

import com.dramevik.license.android.sdk.exceptions.InvalidLicenseException;

import java.util.List;

/**
 * Stands in for the native licence library (libdeviceenvironment, loaded by the licence managers
 * after c++_shared), which verifies a licence's signature against the issuer's keys and this
 * device and reads the features it grants. Those keys can't be had here, so no licence verifies:
 * every licence is refused, as the native library refuses one it can't verify.
 */
public final class DeviceEnvironment {

    private DeviceEnvironment() {
    }

    /**
     * The feature names of a verified licence; throws for a licence that doesn't verify.
     */
    public static List<String> verify(Context context, byte[] licence) throws InvalidLicenseException {
        if (licence == null || licence.length == 0) {
            throw new InvalidLicenseException("Licence is empty");
        }
        throw new InvalidLicenseException("Licence refused: its signature can't be verified on this device");
    }
}
