/*
 * Renews an existing license with a single server call. Five string parameters are read from the
 * Bundle, and any missing one stops the call. They are handed to a RenewLicenseV3Module built for
 * this call. The reply becomes a new LkmsLicense with the reply's id and data, the caller's
 * profile id and status ACTIVE.
 */
package com.jalravik.lkms.android.sdk.lkms_core.network.logic_operations;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsServiceException;
import com.jalravik.lkms.android.sdk.lkms_core.license.ILkmsLicense;
import com.jalravik.lkms.android.sdk.lkms_core.license.LicenseStatus;
import com.jalravik.lkms.android.sdk.lkms_core.license.LkmsLicense;
import com.jalravik.lkms.android.sdk.lkms_core.network.modules.RenewLicenseV3Module;
import com.jalravik.lkms.android.sdk.lkms_core.network.responses.ActivationLicenseResponse;

import lombok.SneakyThrows;

public class LogicRequestRenewLicenseV3 extends AbstractLogicRequest<ILkmsLicense> {

    private static final String TAG = LogicRequestRenewLicenseV3.class.getSimpleName();

    public LogicRequestRenewLicenseV3() {
        super(LogicRequest.RENEW_LICENSE_V3);
    }

    /**
     * Bundle.getString returns null both for an absent key and for a value of another type, so
     * either case throws here with the key in the message.
     */
    private String getStringDataFromBundle(Bundle extras, String key) {
        String str = extras.getString(key);
        if (str == null) {
            throw new IllegalArgumentException("Parameter " + key + " was not specified.");
        }
        return str;

    }

    @Override
    @SneakyThrows
    public ILkmsLicense execute(Context context, Bundle extras) {
        Log.d(TAG, "Executing request");
        // These reads are outside any try, so a missing parameter reaches the caller as
        // IllegalArgumentException, while a bad reply becomes LkmsServiceException. Only the first
        // missing key in this order is reported: with the API key and the license id both absent,
        // the message names PARAM_APIKEY.
        String licenseServerPath = getStringDataFromBundle(extras, "PARAM_URL");
        String apiKey = getStringDataFromBundle(extras, "PARAM_APIKEY");
        String profileId = getStringDataFromBundle(extras, "PARAM_PROFILE_ID");
        String licenseId = getStringDataFromBundle(extras, "PARAM_LICENSE_ID");
        String licenseData = getStringDataFromBundle(extras, "PARAM_LICENSE_DATA");

        RenewLicenseV3Module module = new RenewLicenseV3Module(licenseServerPath, apiKey, profileId, licenseId, licenseData);
        // The module gets all its inputs through its constructor, so execute is given no Bundle.
        Bundle moduleExtras = null;
        ActivationLicenseResponse activationLicenseResponse =
                module.execute(context, moduleExtras).getParcelable("PARAM_ACTIVATION_LICENSE_RESPONSE");

        // A null reply, data or id fails the renewal with LkmsServiceException.
        if (activationLicenseResponse == null || activationLicenseResponse.getData() == null || activationLicenseResponse.getId() == null) {
            throw new LkmsServiceException("Renewal license has failed.");
        } else {
            Log.d(TAG, "Returning license from renew request.");
            return new LkmsLicense(activationLicenseResponse.getId(), profileId, LicenseStatus.ACTIVE, activationLicenseResponse.getData());
        }
    }
}
