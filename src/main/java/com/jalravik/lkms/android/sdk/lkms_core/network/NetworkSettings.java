/*
 * Holds the TLS and timeout settings that RestEngine and NetworkEngine pass to each network
 * module: socket factory, trust manager, hostname verifier and a timeout in seconds. Each getter
 * returns whatever was last set, and the three TLS objects stay null until set.
 */
package com.jalravik.lkms.android.sdk.lkms_core.network;

import java.io.Serializable;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class NetworkSettings implements INetworkSettings, Serializable {

    protected SSLSocketFactory sslCertificateSocketFactory = null;
    protected X509TrustManager x509TrustManager = null;
    protected HostnameVerifier hostnameVerifier = null;
    /**
     * Static fields are initialized before any instance exists, so this reads 60 even though
     * TIMEOUT is declared below it.
     */
    protected long timeoutInSeconds = TIMEOUT;
    private static long TIMEOUT = 60; // in seconds
    @Override
    public HostnameVerifier getHostNameVerifier() {
        return this.hostnameVerifier;
    }

    @Override
    public SSLSocketFactory getSSLSocketFactory() {
        return this.sslCertificateSocketFactory;
    }

    @Override
    public long getTimeoutInSeconds() {
        return this.timeoutInSeconds;
    }

    @Override
    public X509TrustManager getX509TrustManager() {
        return this.x509TrustManager;
    }

    @Override
    public void setHostNameVerifier(HostnameVerifier hostNameVerifier) {
        this.hostnameVerifier = hostNameVerifier;
    }

    @Override
    public void setSSLSocketFactory(SSLSocketFactory sslCertificateSocketFactory) {
        this.sslCertificateSocketFactory = sslCertificateSocketFactory;
    }

    /**
     * Stored as given with no range check, so zero or negative values reach whatever reads them.
     */
    @Override
    public void setTimeoutInSeconds(long timeout) {
        this.timeoutInSeconds = timeout;
    }

    @Override
    public void setX509TrustManager(X509TrustManager x509TrustManager) {
        this.x509TrustManager = x509TrustManager;
    }

}
