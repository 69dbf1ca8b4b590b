/*
 * Fetches activation data for a profile. The API key goes in the request header and the profile id
 * in the JSON body. The Base64 "activationData" field of the answer comes back decoded, next to
 * the URL it was fetched from.
 */
package com.jalravik.lkms.android.sdk.lkms_core.network.modules;

import android.content.Context;
import android.os.Bundle;

import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Asks PARAM_URL + "activation-data" for the activation data of profile PARAM_PROFILE_ID with
 * the API key PARAM_APIKEY; answers PARAM_ACTIVATION_DATA with the PARAM_URL it was given.
 */
public class ActivationDataWithApiKeyModule extends LicenseServerModule {

    public ActivationDataWithApiKeyModule() {
        super(NetworkRequest.ACTIVATION_DATA_WITH_APIKEY);
    }

    @Override
    public Bundle execute(Context context, Bundle extras) throws IOException, LkmsException {
        try {
            String url = extras.getString("PARAM_URL");
            JSONObject answer = post(url, "activation-data", extras.getString("PARAM_APIKEY"),
                    new JSONObject().put("profileId", extras.getString("PARAM_PROFILE_ID")));
            Bundle bundle = new Bundle();
            // The URL is passed on under PARAM_URL beside PARAM_ACTIVATION_DATA, the same keys
            // LkmsCore.createLicense fills for its activation-data variant, so this bundle already
            // has that request's shape.
            bundle.putString("PARAM_URL", url);
            // A missing "activationData" field gives null rather than an error.
            bundle.putByteArray("PARAM_ACTIVATION_DATA", decode(answer, "activationData"));
            return bundle;
        } catch (JSONException e) {
            throw new LkmsException("Activation data request can't be built", e);
        }
    }
}
