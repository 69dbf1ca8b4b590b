/*
 * Performs one licence-server HTTP call for its subclasses. Each subclass's execute builds a JSON
 * body, and post sends it through an OkHttp client built from networkSettings. The parsed answer
 * becomes a bundle through activationResponse or the subclass's own code. Binary fields cross as
 * Base64 text through encode and decode. Settings given to setNetworkSettings take effect only on
 * posts made after that call.
 */
package com.jalravik.lkms.android.sdk.lkms_core.network.modules;

import android.os.Bundle;
import android.util.Base64;

import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsServiceException;
import com.jalravik.lkms.android.sdk.lkms_core.license.LicenseStatus;
import com.jalravik.lkms.android.sdk.lkms_core.network.INetworkSettings;
import com.jalravik.lkms.android.sdk.lkms_core.network.NetworkSettings;
import com.jalravik.lkms.android.sdk.lkms_core.network.responses.ActivationLicenseResponse;
import com.jalravik.lkms.android.sdk.lkms_core.utils.URLUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Base of the licence-server calls: a JSON object is posted to a path under the server URL (binary
 * values in Base64, the API key in the "apikey" header) and the JSON answer is returned. An answer
 * other than 2xx is the server's refusal and throws LkmsServiceException with its message; a
 * connection failure throws IOException.
 */
public abstract class LicenseServerModule implements IGenericNetworkModule {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * The call this module answers to; it is null for modules whose inputs come from their
     * constructor.
     */
    private final NetworkRequest request;
    protected INetworkSettings networkSettings = new NetworkSettings();

    protected LicenseServerModule(NetworkRequest request) {
        this.request = request;
    }

    @Override
    public void setNetworkSettings(INetworkSettings settings) {
        this.networkSettings = settings;
    }

    @Override
    public void canExecuteNetworkRequest(NetworkRequest request) {
        // Enum constants compare by identity; a module built with null passes only null.
        if (this.request != request) {
            throw new IllegalArgumentException("Can't handle this request");
        }
    }

    public static JSONObject post(INetworkSettings settings, String url, String path, String apiKey, JSONObject body)
            throws IOException, LkmsServiceException {
        // A new client is built for each call, so settings changes apply to the next post; the
        // call timeout bounds the whole call.
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .callTimeout(settings.getTimeoutInSeconds(), TimeUnit.SECONDS);
        // OkHttp takes the socket factory together with its trust manager, so the factory is
        // applied only when both are set.
        if (settings.getSSLSocketFactory() != null && settings.getX509TrustManager() != null) {
            client.sslSocketFactory(settings.getSSLSocketFactory(), settings.getX509TrustManager());
        }
        if (settings.getHostNameVerifier() != null) {
            client.hostnameVerifier(settings.getHostNameVerifier());
        }
        Request.Builder request = new Request.Builder()
                .url(URLUtils.appendSlash(url) + path)
                .post(RequestBody.create(body.toString(), JSON));
        if (apiKey != null) {
            request.header("apikey", apiKey);
        }
        try (Response response = client.build().newCall(request.build()).execute()) {
            // The body is read before the status check so that a refusal's message carries the
            // server's text; a missing body counts as empty.
            String text = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                throw new LkmsServiceException("Licence server refused the request (HTTP " + response.code() + "): " + text);
            }
            // A 2xx answer must be a JSON object: an empty body or an array throws JSONException,
            // which is reported as LkmsServiceException.
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new LkmsServiceException("Licence server answer is not valid", e);
        }
    }

    protected JSONObject post(String url, String path, String apiKey, JSONObject body)
            throws IOException, LkmsServiceException {
        return post(networkSettings, url, path, apiKey, body);
    }

    /**
     * The bundle of an activation answer: id, data and status (ACTIVE unless the answer names one).
     */
    protected static Bundle activationResponse(JSONObject answer) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("PARAM_ACTIVATION_LICENSE_RESPONSE", new ActivationLicenseResponse(
                answer.optString("id", null), decode(answer, "data"),
                LicenseStatus.valueOf(answer.optString("status", LicenseStatus.ACTIVE.name()))));
        return bundle;
    }

    protected static String encode(byte[] data) {
        // NO_WRAP keeps the Base64 free of line breaks inside the JSON string; null stays null, so
        // put drops the key.
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    protected static byte[] decode(JSONObject answer, String name) {
        String value = answer.optString(name, null);
        // A missing field gives null; text that is not Base64 makes decode throw
        // IllegalArgumentException.
        return value == null ? null : Base64.decode(value, Base64.DEFAULT);
    }
}
