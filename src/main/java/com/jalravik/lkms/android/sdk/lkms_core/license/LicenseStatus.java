package com.jalravik.lkms.android.sdk.lkms_core.license;

/**
 * Status of an LKMS licence.
 */
public enum LicenseStatus {
    ACTIVE,
    INVALID
}
