/*
 * Starts a licence's init step: the init request bytes are Base64-encoded into "request" and
 * posted to licenses/init without an API key. The answer's id and decoded data are parcelled as an
 * InitLicenseResponse.
 */
package com.jalravik.lkms.android.sdk.lkms_core.network.modules;

import android.content.Context;
import android.os.Bundle;

import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException;
import com.jalravik.lkms.android.sdk.lkms_core.network.responses.InitLicenseResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Sends the init request (PARAM_INIT_LICENSE_REQUEST) to PARAM_URL + "licenses/init" and answers
 * PARAM_INIT_LICENSE_RESPONSE.
 */
public class InitLicenseModule extends LicenseServerModule {

    public InitLicenseModule() {
        super(NetworkRequest.INIT_LICENSE);
    }

    @Override
    public Bundle execute(Context context, Bundle extras) throws IOException, LkmsException {
        try {
            // A non-2xx answer throws LkmsServiceException from post, so no bundle is built.
            JSONObject answer = post(extras.getString("PARAM_URL"), "licenses/init", null,
                    new JSONObject().put("request", encode(extras.getByteArray("PARAM_INIT_LICENSE_REQUEST"))));
            Bundle bundle = new Bundle();
            bundle.putParcelable("PARAM_INIT_LICENSE_RESPONSE",
                    new InitLicenseResponse(answer.optString("id", null), decode(answer, "data")));
            return bundle;
        } catch (JSONException e) {
            throw new LkmsException("Init request can't be built", e);
        }
    }
}
