/*
 * Creates a license from a profile id and an API key. The ACTIVATION_DATA_WITH_APIKEY module is
 * asked first, and the inherited two-step flow then runs on the Bundle that module returns. That
 * Bundle must therefore hold PARAM_ACTIVATION_DATA and the PARAM_URL that the later steps read.
 */
package com.jalravik.lkms.android.sdk.lkms_core.network.logic_operations;

import android.content.Context;
import android.os.Bundle;

import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsServiceException;
import com.jalravik.lkms.android.sdk.lkms_core.license.ILkmsLicense;
import com.jalravik.lkms.android.sdk.lkms_core.network.NetworkEngine;
import com.jalravik.lkms.android.sdk.lkms_core.network.modules.NetworkRequest;

import lombok.SneakyThrows;

public class LogicRequestCreateLicenseWithApiKey extends LogicRequestCreateLicense {

    public LogicRequestCreateLicenseWithApiKey() {
        // Its own request value keeps RestEngine from matching this class for CREATE_LICENSE.
        super(LogicRequest.CREATE_LICENSE_WITH_APIKEY);
    }

    @Override
    @SneakyThrows
    public ILkmsLicense execute(Context context, Bundle extras) {
        try {
            if (extras.get("PARAM_PROFILE_ID") == null) {
                throw new IllegalArgumentException("You must add the key: PARAM_PROFILE_ID");
            }

            if (extras.get("PARAM_APIKEY") == null) {
                throw new IllegalArgumentException("You must add the key: PARAM_APIKEY");
            }

            this.cancelPreviousNetworkRequest(context);

            // The caller's whole extras Bundle goes to the module unchanged.
            Bundle activationData_apiKey =
                    NetworkEngine.getInstance(context).
                            getModule(NetworkRequest.ACTIVATION_DATA_WITH_APIKEY).
                            execute(context, extras);

            // If super.execute throws its missing-key IllegalArgumentException, which it raises
            // outside its own try, it is caught here and becomes LkmsServiceException.
            return super.execute(context, activationData_apiKey);
        } catch (IllegalArgumentException exception) {
            throw new LkmsServiceException("Unable to retrieve a valid license");
        }

    }

}
