/*
 * Declares the same licence operations as LkmsCore, minus the context. Results come back through
 * typed callbacks rather than return values.
 */
package com.jalravik.lkms.android.sdk.lkms_core.service;

import com.jalravik.lkms.android.sdk.lkms_core.license.ILkmsLicense;
import com.jalravik.lkms.android.sdk.lkms_core.network.INetworkSettings;
import com.jalravik.lkms.android.sdk.lkms_core.service.async.LkmsCallbacks;

/**
 * The licence client's bound service: each call runs in the background and reports to its
 * callbacks.
 */
public interface ILkmsTerminalService {

    void createLicense(String lkmsServerUrl, INetworkSettings networkSettings, String profileId, String apiKey,
                       LkmsCallbacks<ILkmsLicense> events);

    void createLicense(String lkmsServerUrl, INetworkSettings networkSettings, byte[] activationData,
                       LkmsCallbacks<ILkmsLicense> events);

    /**
     * Unlike createLicense, this takes the API key before the profile id; swapping them still
     * compiles but sends the wrong values.
     */
    void createLicenseV3(String lkmsServerUrl, INetworkSettings networkSettings, String apiKey, String profileId,
                         LkmsCallbacks<ILkmsLicense> events);

    void getLicense(LkmsCallbacks<ILkmsLicense> events);

    void init(LkmsCallbacks<Void> events);

    void removeLicense(LkmsCallbacks<Void> events);

    /**
     * The Boolean callback type matches LkmsCore.validateLicense, which returns true or throws.
     */
    void validateLicense(String licenseId, String featureName, LkmsCallbacks<Boolean> events);
}
