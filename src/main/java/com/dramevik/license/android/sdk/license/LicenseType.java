package com.dramevik.license.android.sdk.license;

/**
 * Kind of licence; ALL stands for every kind in the store's queries.
 */
public enum LicenseType {
    LKMS,
    MPSOFT,
    MPAAS,
    ALL
}
