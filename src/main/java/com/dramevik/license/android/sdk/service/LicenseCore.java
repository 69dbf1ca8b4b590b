/*
 * Static entry points that tie the licence store, the licence server and DeviceEnvironment
 * together. Verification happens only in init, validateLicense and createLicenseSoft. LKMS
 * requests go through LkmsCore, and the licence is then read back from the store. MPaaS requests
 * post JSON through LicenseServerModule, and the answer is stored through replace. Every
 * LkmsException passes through failure, which turns a network cause into IOException and anything
 * else into LicenseException.
 */
package com.dramevik.license.android.sdk.service;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import com.dramevik.license.android.sdk.content_provider.DramevikLicenseStoreDB;
import com.dramevik.license.android.sdk.content_provider.IDramevikLicenseStoreDB;
import com.dramevik.license.android.sdk.exceptions.InvalidLicenseException;
import com.dramevik.license.android.sdk.exceptions.LicenseException;
import com.dramevik.license.android.sdk.license.Feature;
import com.dramevik.license.android.sdk.license.ILicense;
import com.dramevik.license.android.sdk.license.LicenseStatus;
import com.dramevik.license.android.sdk.license.LicenseType;
import com.dramevik.license.android.sdk.license.MPSoftLicense;
import com.dramevik.license.android.sdk.license.MPaaSLicense;
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException;
import com.jalravik.lkms.android.sdk.lkms_core.network.NetworkSettings;
import com.jalravik.lkms.android.sdk.lkms_core.network.logic_operations.LogicRequest;
import com.jalravik.lkms.android.sdk.lkms_core.network.modules.LicenseServerModule;
import com.jalravik.lkms.android.sdk.lkms_core.service.LkmsCore;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.UUID;

/**
 * The licence core: keeps one licence of each type in the licence store, asks the licence server
 * for new and renewed ones, and has the native licence library verify a licence before it is used.
 * Server refusals and verification failures throw LicenseException; a server that can't be reached
 * throws IOException.
 */
public final class LicenseCore {

    private LicenseCore() {
    }

    private static IDramevikLicenseStoreDB store(Context context) {
        return DramevikLicenseStoreDB.getInstance(context);
    }

    /**
     * Initialises the stored LKMS licence.
     */
    public static void init(Context context) throws LicenseException {
        init(context, LicenseType.LKMS);
    }

    /**
     * Hands the stored licence of the type to the native licence library, which verifies it.
     */
    public static void init(Context context, LicenseType type) throws LicenseException {
        // getLicense throws LicenseException before any verification if no licence of the type is
        // stored. The feature names that verify returns are ignored here.
        DeviceEnvironment.verify(context, getLicense(context, type).getData());
    }

    public static ILicense getLicense(Context context, LicenseType type) throws LicenseException {
        // The scan returns the first licence of the type in the store's order. If two were stored,
        // the later one would never be returned.
        for (ILicense license : store(context).listLicenses(context.getContentResolver())) {
            if (license.getType() == type) {
                return license;
            }
        }
        throw new LicenseException("No " + type + " licence is stored");
    }

    public static void cleanLicense(Context context, LicenseType type) {
        store(context).clearLicenses(context.getContentResolver(), type);
    }

    /**
     * Throws unless the stored licence verifies and grants the feature.
     */
    public static void validateLicense(Context context, String licenseId, String featureName) throws LicenseException {
        ILicense license;
        try {
            // The store signals an unknown id with NoSuchElementException. It is turned into
            // InvalidLicenseException so callers handle licence-core errors only.
            license = store(context).getLicense(context.getContentResolver(), licenseId);
        } catch (NoSuchElementException e) {
            throw new InvalidLicenseException(e.getMessage());
        }
        // Verification runs again on every call. The feature name must be among the names that
        // verify returns.
        if (!DeviceEnvironment.verify(context, license.getData()).contains(featureName)) {
            throw new InvalidLicenseException("Licence does not grant " + featureName);
        }
    }

    public static ILicense createLicenseLkms(Context context, NetworkSettings settings, String serverUrl,
                                             String apiKey, String profileId) throws LicenseException, IOException {
        Bundle extras = new Bundle();
        extras.putString("PARAM_URL", serverUrl);
        extras.putString("PARAM_APIKEY", apiKey);
        extras.putString("PARAM_PROFILE_ID", profileId);
        // Creating sends only the profile. Renewing also sends the current licence's id and data.
        return requestLkms(context, settings, LogicRequest.CREATE_LICENSE_V3, extras);
    }

    public static ILicense renewLicenseLkms(Context context, NetworkSettings settings, String serverUrl,
                                            String apiKey, ILicense license) throws LicenseException, IOException {
        Bundle extras = new Bundle();
        extras.putString("PARAM_URL", serverUrl);
        extras.putString("PARAM_APIKEY", apiKey);
        extras.putString("PARAM_PROFILE_ID", license.getProfileId());
        extras.putString("PARAM_LICENSE_ID", license.getId());
        // NO_WRAP keeps the encoded data free of line breaks, so it travels as one string value.
        extras.putString("PARAM_LICENSE_DATA", Base64.encodeToString(license.getData(), Base64.NO_WRAP));
        return requestLkms(context, settings, LogicRequest.RENEW_LICENSE_V3, extras);
    }

    private static ILicense requestLkms(Context context, NetworkSettings settings, LogicRequest request, Bundle extras)
            throws LicenseException, IOException {
        try {
            // The result of execute is not used. The licence is read back from the store, and if
            // no LKMS licence is listed, getLicense throws LicenseException.
            LkmsCore.execute(context, settings, request, extras);
            return getLicense(context, LicenseType.LKMS);
        } catch (LkmsException e) {
            // failure either throws the IOException cause itself or returns the LicenseException
            // thrown here.
            throw failure(e);
        }
    }

    public static ILicense createLicenseMpaas(Context context, NetworkSettings settings, String serverUrl,
                                              String apiKey, String featureList) throws LicenseException, IOException {
        return requestMpaas(context, settings, serverUrl, "v3/mpaas/licenses", apiKey, featureList);
    }

    public static ILicense renewLicenseMpaas(Context context, NetworkSettings settings, String serverUrl,
                                             String apiKey, String featureList) throws LicenseException, IOException {
        // The stored MPaaS id is read first, so id "abc" gives the path "v3/mpaas/licenses/abc".
        // With none stored, LicenseException is thrown before any request.
        String path = "v3/mpaas/licenses/" + getLicense(context, LicenseType.MPAAS).getId();
        return requestMpaas(context, settings, serverUrl, path, apiKey, featureList);
    }

    private static ILicense requestMpaas(Context context, NetworkSettings settings, String serverUrl, String path,
                                         String apiKey, String featureList) throws LicenseException, IOException {
        try {
            JSONObject answer = LicenseServerModule.post(settings, serverUrl, path, apiKey,
                    new JSONObject().put("features", featureList));
            // A missing id or data leaves null, which the MPaaSLicense constructor rejects with
            // MPaaSRequestValidationFailureException. replace is then never reached, and the
            // stored licence stays.
            String data = answer.optString("data", null);
            ILicense license = new MPaaSLicense(answer.optString("id", null), LicenseStatus.ACTIVE,
                    data == null ? null : Base64.decode(data, Base64.DEFAULT));
            // This licence is stored without verification and with an empty feature list.
            return replace(context, license);
        } catch (LkmsException e) {
            throw failure(e);
        } catch (JSONException e) {
            throw new LicenseException("MPaaS request can't be built", e);
        }
    }

    /**
     * Activates a licence given as Base64 text: it is verified, then stored as the MPSoft licence.
     */
    public static ILicense createLicenseSoft(Context context, String licenceText) throws LicenseException {
        byte[] data;
        try {
            // Android's Base64.decode throws IllegalArgumentException on malformed input. It
            // becomes InvalidLicenseException so callers see a licence error.
            data = Base64.decode(licenceText, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new InvalidLicenseException("Licence text is not valid");
        }
        // The id is derived from the data, so the same licence text always yields the same id.
        MPSoftLicense license = new MPSoftLicense(UUID.nameUUIDFromBytes(data).toString(), LicenseStatus.ACTIVE, data);
        // verify runs before replace, so if it throws, the MPSoft licence already stored is kept.
        for (String feature : DeviceEnvironment.verify(context, data)) {
            license.getFeatures().add(new Feature(feature));
        }
        // The returned licence keeps its features. The same licence read back from the store has
        // none until it is verified again.
        replace(context, license);
        return license;
    }

    /**
     * Stores the licence in place of the stored one of its type.
     */
    public static ILicense replace(Context context, ILicense license) {
        // Clearing by type first keeps one licence per type. Between the clear and the add, the
        // store holds none of that type.
        cleanLicense(context, license.getType());
        store(context).addLicense(context.getContentResolver(), license);
        return license;
    }

    /**
     * The LicenseException is returned rather than thrown, so callers write throw failure(e). An
     * IOException cause is rethrown as is, so network failures reach callers as IOException.
     */
    private static LicenseException failure(LkmsException e) throws IOException {
        if (e.getCause() instanceof IOException) {
            throw (IOException) e.getCause();
        }
        return new LicenseException(e.getMessage(), e);
    }
}
