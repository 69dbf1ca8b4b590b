package com.dramevik.capturesdk;

/**
 * Enumerate defining license status.
 *
 * - EXPIRED : Expired license.
 * - RENEWED : Renewed license.
 */
public enum LicenseStatus2 {

    /*
     * Expired license.
     */
    EXPIRED,
    /*
     * Renewed license.
     */
    RENEWED
}
