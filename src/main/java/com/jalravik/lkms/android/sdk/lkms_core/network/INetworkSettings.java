/*
 * Holds the options LicenseServerModule.post reads each time it builds an OkHttp client: the call
 * timeout in seconds, the TLS socket factory and trust manager, and the hostname verifier.
 */
package com.jalravik.lkms.android.sdk.lkms_core.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Connection settings of the licence-server requests.
 */
public interface INetworkSettings {

    HostnameVerifier getHostNameVerifier();

    SSLSocketFactory getSSLSocketFactory();

    long getTimeoutInSeconds();

    X509TrustManager getX509TrustManager();

    void setHostNameVerifier(HostnameVerifier hostNameVerifier);

    /**
     * The factory is used only when a trust manager is also set.
     */
    void setSSLSocketFactory(SSLSocketFactory sslCertificateSocketFactory);

    void setTimeoutInSeconds(long timeout);

    void setX509TrustManager(X509TrustManager x509TrustManager);
}
