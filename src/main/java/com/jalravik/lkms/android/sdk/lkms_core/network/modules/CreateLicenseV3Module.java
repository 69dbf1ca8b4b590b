/*
 * Creates a licence in a single call. Unlike the bundle-driven modules, it takes its server URL,
 * API key and profile from the constructor and ignores the extras.
 */
package com.jalravik.lkms.android.sdk.lkms_core.network.modules;

import android.content.Context;
import android.os.Bundle;

import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Creates a licence for a profile with the API key: posts to url + "v3/licenses" and answers
 * PARAM_ACTIVATION_LICENSE_RESPONSE.
 */
public class CreateLicenseV3Module extends LicenseServerModule {

    private final String url;
    private final String apiKey;
    private final String profileId;

    public CreateLicenseV3Module(String url, String apiKey, String profileId) {
        // No NetworkRequest is given, so canExecuteNetworkRequest accepts only null and throws for
        // every enum value.
        super(null);
        this.url = url;
        this.apiKey = apiKey;
        this.profileId = profileId;
    }

    @Override
    public Bundle execute(Context context, Bundle extras) throws IOException, LkmsException {
        try {
            // The answer becomes the activation bundle, with status ACTIVE when the server names
            // none.
            return activationResponse(post(url, "v3/licenses", apiKey, new JSONObject().put("profileId", profileId)));
        } catch (JSONException e) {
            throw new LkmsException("Create request can't be built", e);
        }
    }
}
