/*
 * Runs licence-server operations and carries their results into the licence store. The create
 * methods pack their arguments into a bundle, and execute hands it to the RestEngine module for
 * the LogicRequest. store then replaces the store's LKMS licence with the result before returning
 * it. getLicense, init, cleanLicense and validateLicense act on that stored licence through
 * LicenseCore and turn its LicenseException into the matching Lkms exception.
 */
package com.jalravik.lkms.android.sdk.lkms_core.service;

import android.content.Context;
import android.os.Bundle;

import com.dramevik.license.android.sdk.exceptions.LicenseException;
import com.dramevik.license.android.sdk.license.ILicense;
import com.dramevik.license.android.sdk.license.LicenseType;
import com.dramevik.license.android.sdk.service.LicenseCore;
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException;
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsInvalidLicenseException;
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsNoLicenseAvailableException;
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsServiceException;
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsUnsatisfiedLinkException;
import com.jalravik.lkms.android.sdk.lkms_core.license.ILkmsLicense;
import com.jalravik.lkms.android.sdk.lkms_core.license.LicenseStatus;
import com.jalravik.lkms.android.sdk.lkms_core.license.LkmsLicense;
import com.jalravik.lkms.android.sdk.lkms_core.network.INetworkSettings;
import com.jalravik.lkms.android.sdk.lkms_core.network.RestEngine;
import com.jalravik.lkms.android.sdk.lkms_core.network.logic_operations.LogicRequest;

import lombok.SneakyThrows;

/**
 * The LKMS licence client: gets licences from the licence server through RestEngine and keeps
 * them as the LKMS licence of the licence store, which the licence core verifies and initialises.
 * The create calls throw their LkmsException undeclared, as the service's tasks expect.
 */
public final class LkmsCore {

    /**
     * Holds only static methods and is never instantiated.
     */
    private LkmsCore() {
    }

    @SneakyThrows
    public static ILkmsLicense createLicense(Context context, INetworkSettings settings, String serverUrl,
                                             String profileId, String apiKey) {
        Bundle extras = new Bundle();
        extras.putString("PARAM_URL", serverUrl);
        extras.putString("PARAM_PROFILE_ID", profileId);
        extras.putString("PARAM_APIKEY", apiKey);
        // Bundle keys that do not match what the module for this request reads arrive there as
        // null.
        return execute(context, settings, LogicRequest.CREATE_LICENSE_WITH_APIKEY, extras);
    }

    @SneakyThrows
    public static ILkmsLicense createLicense(Context context, INetworkSettings settings, String serverUrl,
                                             byte[] activationData) {
        Bundle extras = new Bundle();
        extras.putString("PARAM_URL", serverUrl);
        extras.putByteArray("PARAM_ACTIVATION_DATA", activationData);
        // The URL and activation data use the keys ActivationDataWithApiKeyModule answers with, so
        // its bundle already has this shape.
        return execute(context, settings, LogicRequest.CREATE_LICENSE, extras);
    }

    @SneakyThrows
    public static ILkmsLicense createLicenseV3(Context context, INetworkSettings settings, String serverUrl,
                                               String apiKey, String profileId) {
        Bundle extras = new Bundle();
        extras.putString("PARAM_URL", serverUrl);
        extras.putString("PARAM_APIKEY", apiKey);
        extras.putString("PARAM_PROFILE_ID", profileId);
        // The keys are the same as in the API-key overload, but the request is dispatched as
        // CREATE_LICENSE_V3; note the apiKey, profileId parameter order.
        return execute(context, settings, LogicRequest.CREATE_LICENSE_V3, extras);
    }

    /**
     * Runs a licence operation and keeps the licence it gives; a connection failure becomes
     * LkmsServiceException with the IOException as its cause.
     */
    public static ILkmsLicense execute(Context context, INetworkSettings settings, LogicRequest request,
                                       Bundle extras) throws LkmsException {
        RestEngine engine = RestEngine.getInstance(context);
        // A null settings leaves the engine's current settings in place.
        if (settings != null) {
            engine.setNetworkSettings(settings);
        }
        try {
            // The module's result is cast to ILkmsLicense; any other result type fails with
            // ClassCastException, which passes through unwrapped.
            ILkmsLicense license = (ILkmsLicense) engine.getModule(request).execute(context, extras);
            // The licence is stored before it is returned, so a licence the store rejects is never
            // handed back.
            store(context, license);
            return license;
        } catch (LkmsException e) {
            // LkmsException and RuntimeException pass through unchanged and keep their type; only
            // the remaining checked exceptions, such as IOException, are wrapped.
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            // For example, an IOException with message "x" becomes "Licence server can't be
            // reached: x", with the IOException as its cause.
            throw new LkmsServiceException("Licence server can't be reached: " + e.getMessage(), e);
        }
    }

    /**
     * Keeps the licence as the LKMS licence of the licence store.
     */
    private static void store(Context context, ILkmsLicense license) throws LkmsException {
        try {
            LicenseCore.replace(context, new com.dramevik.license.android.sdk.license.LkmsLicense(
                    license.getId(), license.getProfileId(),
                    com.dramevik.license.android.sdk.license.LicenseStatus.valueOf(license.getStatus().name()),
                    license.getData()));
        } catch (LicenseException e) {
            // A refusal by the store is reported as an invalid server answer.
            throw new LkmsServiceException("Licence server answer is not valid", e);
        }
    }

    public static ILkmsLicense getLicense(Context context) throws LkmsNoLicenseAvailableException {
        try {
            // Any LicenseException from the store, not only a missing licence, becomes
            // LkmsNoLicenseAvailableException with the store's message.
            ILicense license = LicenseCore.getLicense(context, LicenseType.LKMS);
            // The result is copied into a new LkmsLicense whose feature list starts empty, with
            // the status mapped by name.
            return new LkmsLicense(license.getId(), license.getProfileId(),
                    LicenseStatus.valueOf(license.getStatus().name()), license.getData());
        } catch (LicenseException e) {
            throw new LkmsNoLicenseAvailableException(e.getMessage(), e);
        }
    }

    public static void init(Context context)
            throws LkmsInvalidLicenseException, LkmsNoLicenseAvailableException, LkmsUnsatisfiedLinkException {
        // Checked first so that an absent licence is reported as LkmsNoLicenseAvailableException
        // rather than as an invalid one; the returned licence is not used.
        getLicense(context);
        try {
            LicenseCore.init(context, LicenseType.LKMS);
        } catch (LicenseException e) {
            // Any init failure of the licence core is reported as an invalid licence.
            throw new LkmsInvalidLicenseException(e.getMessage(), e);
        }
    }

    public static void cleanLicense(Context context) throws LkmsUnsatisfiedLinkException {
        // Delegates straight to the licence store for the LKMS licence type, with no exception
        // translation here.
        LicenseCore.cleanLicense(context, LicenseType.LKMS);
    }

    public static Boolean validateLicense(Context context, String licenseId, String featureName) throws LkmsException {
        try {
            LicenseCore.validateLicense(context, licenseId, featureName);
            // Never returns false: a failed check throws instead, so callers must treat the
            // exception as the negative result.
            return true;
        } catch (LicenseException e) {
            // The licence id and feature name go to the licence core without checks, and its
            // refusal becomes LkmsInvalidLicenseException.
            throw new LkmsInvalidLicenseException(e.getMessage(), e);
        }
    }
}
