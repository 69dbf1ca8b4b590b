package crypto;

import cryptoexception.CryptoException;
import cryptoexception.CryptoFormatException;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the crypto library that the face capture modules call (capturesdk MasterSecretEncryptor,
 * facecapturesdk MetaDataCrypto), written with the JDK's javax.crypto.
 * A random 32-byte master secret is encrypted for the server with the RSA key of its first X.509 certificate
 * (RSA/OAEP, SHA-256). Keys for a label are HMAC-SHA256(masterSecret, serverRandom || label); data is
 * encrypted with AES/GCM as iv(12) || ciphertext, and a signature over message fragments is their
 * HMAC-SHA256 under the label's key, which only the holder of the server's private key can make.
 */
public class CryptoImpl {
    public static final String RSA = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";
    public static final String AES = "AES/GCM/NoPadding";

    private static final SecureRandom RANDOM = new SecureRandom();
    private final byte[] serverRandom;
    private final byte[] masterSecret = new byte[32];
    private final byte[] encryptedMasterSecret;

    public CryptoImpl(byte[] serverRandom, List<byte[]> certificates) throws CryptoFormatException {
        this.serverRandom = serverRandom.clone();
        RANDOM.nextBytes(masterSecret);
        try {
            PublicKey serverKey = CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(certificates.get(0))).getPublicKey();
            Cipher rsa = Cipher.getInstance(RSA);
            rsa.init(Cipher.ENCRYPT_MODE, serverKey);
            encryptedMasterSecret = rsa.doFinal(masterSecret);
        } catch (GeneralSecurityException | IndexOutOfBoundsException e) {
            throw new CryptoFormatException("Unusable server certificate", e);
        }
    }

    public byte[] getEncryptedMasterSecret() {
        return encryptedMasterSecret.clone();
    }

    /** Checks the server's signature over the fragments under the label's key. */
    public void encrypt(List<byte[]> fragments, byte[] signature, String label) throws CryptoException, CryptoFormatException {
        if (signature == null || signature.length != 32) {
            throw new CryptoFormatException("Signature is not an HMAC-SHA256", null);
        }
        Mac mac = mac(key(label));
        for (byte[] fragment : fragments) {
            mac.update(fragment);
        }
        if (!MessageDigest.isEqual(mac.doFinal(), signature)) {
            throw new CryptoException("Signature does not match");
        }
    }

    public byte[] getEncryptedMetaData(byte[] data) {
        return getEncryptedMetaData(data, "");
    }

    public byte[] getEncryptedMetaData(byte[] data, String label) {
        byte[] iv = new byte[12];
        RANDOM.nextBytes(iv);
        try {
            Cipher aes = Cipher.getInstance(AES);
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key(label), "AES"), new GCMParameterSpec(128, iv));
            byte[] out = new byte[iv.length + aes.getOutputSize(data.length)];
            System.arraycopy(iv, 0, out, 0, iv.length);
            aes.doFinal(data, 0, data.length, out, iv.length);
            return out;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] key(String label) {
        Mac mac = mac(masterSecret);
        mac.update(serverRandom);
        return mac.doFinal(label.getBytes(StandardCharsets.UTF_8));
    }

    private static Mac mac(byte[] key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
