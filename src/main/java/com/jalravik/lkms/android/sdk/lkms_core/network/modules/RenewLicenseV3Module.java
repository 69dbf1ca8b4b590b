/*
 * Renews a licence in one call: the licence id becomes the last path segment, and the API key goes
 * in the header. The body carries the profile id and the current licence data, which is sent as
 * the string given. The answer becomes the activation bundle.
 */
package com.jalravik.lkms.android.sdk.lkms_core.network.modules;

import android.content.Context;
import android.os.Bundle;

import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Renews a licence with the API key: posts the profile and the current licence data to
 * url + "v3/licenses/{licenseId}" and answers PARAM_ACTIVATION_LICENSE_RESPONSE.
 */
public class RenewLicenseV3Module extends LicenseServerModule {

    private final String url;
    private final String apiKey;
    private final String profileId;
    private final String licenseId;
    private final String licenseData;

    public RenewLicenseV3Module(String url, String apiKey, String profileId, String licenseId, String licenseData) {
        // Bound to no NetworkRequest, so the extras passed to execute are ignored and every input
        // comes from the constructor.
        super(null);
        this.url = url;
        this.apiKey = apiKey;
        this.profileId = profileId;
        this.licenseId = licenseId;
        this.licenseData = licenseData;
    }

    @Override
    public Bundle execute(Context context, Bundle extras) throws IOException, LkmsException {
        try {
            return activationResponse(post(url, "v3/licenses/" + licenseId, apiKey,
                    new JSONObject().put("profileId", profileId).put("license", licenseData)));
        } catch (JSONException e) {
            throw new LkmsException("Renew request can't be built", e);
        }
    }
}
