package crypto;

import cryptoexception.CryptoException;
import cryptoexception.CryptoFormatException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the metadata-sealing library of the remote face capture (crypto.CryptoImpl), which no
 * registry serves. Written from its callers with the JDK's javax.crypto:
 * each instance draws a 256-bit master secret, handed to the server wrapped with RSA-OAEP (SHA-256)
 * under the public key of the first of the server's X.509 certificates (DER). Metadata is sealed with
 * AES-256-GCM under the master secret: a 12-byte IV, then the cipher text and its tag; the server
 * random, and the label where one is given, are bound as associated data. A device-id message is
 * accepted only with the server certificate's SHA-256 signature over its fragments.
 */
public class CryptoImpl {
    private static final int IV_BYTES = 12;
    private static final int TAG_BITS = 128;

    private final SecureRandom random = new SecureRandom();
    private final byte[] serverRandom;
    private final List<X509Certificate> certificates = new ArrayList<>();
    private final SecretKey masterSecret;
    private final byte[] encryptedMasterSecret;

    public CryptoImpl(byte[] serverRandom, List<byte[]> certificates) throws CryptoException, CryptoFormatException {
        if (certificates == null || certificates.isEmpty()) {
            throw new CryptoFormatException("no server certificate");
        }
        this.serverRandom = serverRandom.clone();
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            for (byte[] der : certificates) {
                this.certificates.add((X509Certificate) factory.generateCertificate(new ByteArrayInputStream(der)));
            }
        } catch (CertificateException | ClassCastException e) {
            throw new CryptoFormatException("unreadable server certificate", e);
        }
        byte[] secret = new byte[32];
        random.nextBytes(secret);
        masterSecret = new SecretKeySpec(secret, "AES");
        PublicKey serverKey = this.certificates.get(0).getPublicKey();
        if (!"RSA".equals(serverKey.getAlgorithm())) {
            throw new CryptoFormatException("server key is not RSA: " + serverKey.getAlgorithm());
        }
        try {
            Cipher wrap = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
            wrap.init(Cipher.ENCRYPT_MODE, serverKey, random);
            encryptedMasterSecret = wrap.doFinal(secret);
        } catch (GeneralSecurityException e) {
            throw new CryptoException("cannot wrap the master secret", e);
        }
    }

    public byte[] getEncryptedMasterSecret() {
        return encryptedMasterSecret.clone();
    }

    /**
     * Checks the server's signature over the fragments, then seals them for the label.
     */
    public byte[] encrypt(List<byte[]> fragments, byte[] signature, String label)
            throws CryptoException, CryptoFormatException {
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        for (byte[] fragment : fragments) {
            message.write(fragment, 0, fragment.length);
        }
        byte[] bytes = message.toByteArray();
        PublicKey key = certificates.get(0).getPublicKey();
        boolean valid;
        try {
            Signature verifier = Signature.getInstance("SHA256with" + ("EC".equals(key.getAlgorithm()) ? "ECDSA" : key.getAlgorithm()));
            verifier.initVerify(key);
            verifier.update(bytes);
            valid = verifier.verify(signature);
        } catch (SignatureException e) {
            throw new CryptoFormatException("unreadable signature", e);
        } catch (GeneralSecurityException e) {
            throw new CryptoException("cannot check the signature", e);
        }
        if (!valid) {
            throw new CryptoException("signature does not match the message");
        }
        return getEncryptedMetaData(bytes, label);
    }

    public byte[] getEncryptedMetaData(byte[] data) throws CryptoException {
        return seal(data, null);
    }

    public byte[] getEncryptedMetaData(byte[] data, String label) throws CryptoException {
        return seal(data, label);
    }

    private byte[] seal(byte[] data, String label) throws CryptoException {
        byte[] iv = new byte[IV_BYTES];
        random.nextBytes(iv);
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, masterSecret, new GCMParameterSpec(TAG_BITS, iv));
            cipher.updateAAD(serverRandom);
            if (label != null) {
                cipher.updateAAD(label.getBytes(StandardCharsets.UTF_8));
            }
            byte[] sealed = cipher.doFinal(data);
            byte[] out = new byte[IV_BYTES + sealed.length];
            System.arraycopy(iv, 0, out, 0, IV_BYTES);
            System.arraycopy(sealed, 0, out, IV_BYTES, sealed.length);
            return out;
        } catch (GeneralSecurityException e) {
            throw new CryptoException("cannot seal the metadata", e);
        }
    }
}
