/*
 * Builds the HTTP client React Native networking uses, pinning one host to one SHA-256 key hash
 * and sharing cookies through ReactCookieJarContainer; each call returns a new client. Connections
 * to that host fail unless a certificate in its chain matches the pin, while other hosts are not
 * pinned.
 */
package sg.gov.valsanix.mobile.app;

import com.facebook.react.modules.network.ReactCookieJarContainer;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

public class PinnedOkHttpClientFactory implements com.facebook.react.modules.network.OkHttpClientFactory {
    private static String host = "portal.example";
    private static String certificatePin ="sha256/5OHbThEvyWJ8JuS/xX50iAhx0aogU5uXanOg1dLICRw=";

    @Override
    public OkHttpClient createNewNetworkModuleClient() {
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add(host, certificatePin)
                .build();

        OkHttpClient.Builder okhttpClient = new OkHttpClient.Builder();
        okhttpClient.certificatePinner(certificatePinner);
        okhttpClient.cookieJar(new ReactCookieJarContainer());
        return okhttpClient.build();
    }
}
