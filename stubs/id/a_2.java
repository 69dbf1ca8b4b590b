package id;

import java.security.GeneralSecurityException;

import jd.d_2;

/**
 * Stands in for the licence server's activation codec (renamed id.a_2 in the project), which reads
 * activation data, builds the init and activation requests and derives the licence key with the
 * issuer's keys held by its key store. Those keys can't be had here, so activation data that
 * would need them can't be read: every step refuses with ld.a_2.
 */
public class a_2 {

    private final d_2 keys;

    public a_2(d_2 keys) {
        this.keys = keys;
    }

    private static ld.a_2 noKeys() {
        return new ld.a_2("Activation data can't be read: the issuer's keys are not available");
    }

    /** Reads activation data. */
    public jd.a_2 i(byte[] activationData) throws ld.a_2 {
        throw noKeys();
    }

    /** The init request of the activation data. */
    public byte[] f(jd.a_2 activationData) throws ld.a_2, GeneralSecurityException {
        throw noKeys();
    }

    /** Applies the init response to the activation data. */
    public void h(jd.a_2 activationData, byte[] initResponse) throws ld.a_2, GeneralSecurityException {
        throw noKeys();
    }

    /** The activation request for this device and package. */
    public byte[] g(jd.a_2 activationData, byte[] deviceId, byte[] packageName) throws ld.a_2, GeneralSecurityException {
        throw noKeys();
    }

    /** The licence key derived from the activation response. */
    public byte[] d(jd.a_2 activationData, byte[] activationResponse) throws ld.a_2, GeneralSecurityException {
        throw noKeys();
    }
}
