/*
 * Defines how a LicenseManager is obtained from a license key, an auth key and an identifier.
 */
package com.dramevik.smartsdk.license.provider;

import com.dramevik.common.capturesdk.core.license.LicenseManager;

public interface LicenseManagerProvider {
    LicenseManager provideLicenseManager(String licenseKey,
                                         String authKey,
                                         String identifier);
}
