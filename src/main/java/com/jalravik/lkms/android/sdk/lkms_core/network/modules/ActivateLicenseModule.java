/*
 * Activates a licence: the activation request bytes from the extras are Base64-encoded into the
 * "request" field and posted without an API key. activationResponse then parcels the answer's id,
 * data and status into the response bundle.
 */
package com.jalravik.lkms.android.sdk.lkms_core.network.modules;

import android.content.Context;
import android.os.Bundle;

import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Sends the activation request (PARAM_ACTIVATION_LICENSE_REQUEST) of licence PARAM_LICENSE_ID to
 * PARAM_URL + "licenses/{id}/activation" and answers PARAM_ACTIVATION_LICENSE_RESPONSE.
 */
public class ActivateLicenseModule extends LicenseServerModule {

    public ActivateLicenseModule() {
        super(NetworkRequest.ACTIVATE_LICENSE);
    }

    @Override
    public Bundle execute(Context context, Bundle extras) throws IOException, LkmsException {
        try {
            // A null request array leaves the "request" key out of the body, because
            // JSONObject.put drops a null value.
            return activationResponse(post(extras.getString("PARAM_URL"),
                    "licenses/" + extras.getString("PARAM_LICENSE_ID") + "/activation", null,
                    new JSONObject().put("request", encode(extras.getByteArray("PARAM_ACTIVATION_LICENSE_REQUEST")))));
        } catch (JSONException e) {
            throw new LkmsException("Activation request can't be built", e);
        }
    }
}
