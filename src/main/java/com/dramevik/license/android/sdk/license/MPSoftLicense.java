package com.dramevik.license.android.sdk.license;

/**
 * Licence given as text for offline activation.
 */
public class MPSoftLicense extends AbstractLicense {

    public MPSoftLicense(String id, LicenseStatus status, byte[] data) {
        super(id, null, status, data, LicenseType.MPSOFT);
    }
}
