package com.jalravik.lkms.android.sdk.lkms_core.license.manager;

import android.content.Context;

import com.jalravik.lkms.android.sdk.lkms_core.license.ILkmsLicense;
import com.jalravik.lkms.android.sdk.lkms_core.license.manager.async.BioSdkLicenceAsyncCallbacks;
import com.jalravik.lkms.android.sdk.lkms_core.network.INetworkSettings;

import java.util.Date;

/**
 * A capture SDK's LKMS licence helper: creates, activates, reads and removes its licence.
 */
public interface ILicenseManager {

    void activate(Context context);

    void createLicense(Context context, String lkmsServerUrl, INetworkSettings networkSettings, byte[] activationData,
                       BioSdkLicenceAsyncCallbacks<ILkmsLicense> callbacks);

    void createLicense(Context context, INetworkSettings networkSettings, String apiKey, String profileId,
                       BioSdkLicenceAsyncCallbacks<ILkmsLicense> callbacks);

    void createLicense(Context context, INetworkSettings networkSettings, String lkmsServerUrl, String apiKey,
                       String profileId, BioSdkLicenceAsyncCallbacks<ILkmsLicense> callbacks);

    void migrateToLkmsV3(Context context, INetworkSettings networkSettings, String lkmsServerUrl, String apiKey,
                         String profileId, BioSdkLicenceAsyncCallbacks<ILkmsLicense> callbacks);

    void destroy(Context context);

    void removeLicense(Context context);

    void reset(Context context);

    Date getExpirationDate(Context context);

    ILkmsLicense retrieveLicense(Context context);
}
