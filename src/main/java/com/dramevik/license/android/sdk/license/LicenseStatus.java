package com.dramevik.license.android.sdk.license;

/**
 * Status of a licence, stored by name.
 */
public enum LicenseStatus {
    ACTIVE,
    INVALID
}
