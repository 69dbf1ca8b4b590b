/*
 * Plays the server's side of remote face capture with a test RSA key pair from the resources. The
 * first test seals metadata with Metadata.encrypt, unwraps the master secret with RSA-OAEP using
 * the private key, and opens the payload with AES-GCM bound to the server random. The second
 * checks that MasterSecretEncryptor accepts a message only when a signature over that exact text
 * verifies against the server certificate.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import com.dramevik.capturesdk.MasterSecretEncryptor;
import com.dramevik.capturesdk.ResourceReader;
import com.dramevik.facecapturesdk.ServerCertificates2;
import com.dramevik.smartsdk.error.VerificationException;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.EncryptedData;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.Metadata;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/** The remote face capture seals its metadata for the server: only the master secret opens it. */
public class RemoteFaceMetadataCryptoTest {
    /**
     * The MIME decoder ignores line breaks, so Base64 resources split over several lines still
     * decode.
     */
    private static final ResourceReader BASE64 = s -> Base64.getMimeDecoder().decode(s);
    /**
     * Base64 text of the server random; its decoded bytes become the GCM associated data below.
     */
    private static final String RANDOM = Base64.getEncoder().encodeToString("server-random-1".getBytes(StandardCharsets.UTF_8));

    private static String resource(String name) throws Exception {
        try (InputStream in = RemoteFaceMetadataCryptoTest.class.getResourceAsStream("/crypto/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.US_ASCII).trim();
        }
    }

    private static PrivateKey serverKey() throws Exception {
        // The resource holds the private key as Base64 PKCS#8 DER.
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(BASE64.decode(resource("server-key.b64"))));
    }

    @Test
    public void encryptedMetadataDecryptsWithTheMasterSecret() throws Exception {
        byte[] metadata = "{\"liveness\":\"LIVE\"}".getBytes(StandardCharsets.UTF_8);
        EncryptedData sealed = new Metadata(metadata, BASE64)
                .encrypt(RANDOM, Collections.singletonList(resource("server-cert.b64")));

        Cipher unwrap = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
        unwrap.init(Cipher.DECRYPT_MODE, serverKey());
        // The padding here, OAEP with SHA-256 and MGF1, must match how encrypt wrapped the secret,
        // or doFinal throws.
        byte[] masterSecret = unwrap.doFinal(sealed.getEncryptedMaster());

        byte[] data = sealed.getData();
        Cipher open = Cipher.getInstance("AES/GCM/NoPadding");
        // The first 12 bytes of the sealed data are the GCM nonce, with a 128-bit tag. For n bytes
        // of data, bytes 12 to n-1 are the ciphertext followed by the 16-byte tag.
        open.init(Cipher.DECRYPT_MODE, new SecretKeySpec(masterSecret, "AES"), new GCMParameterSpec(128, data, 0, 12));
        // The associated data must be the same random passed to encrypt; any other value makes tag
        // verification fail in doFinal.
        open.updateAAD(BASE64.decode(RANDOM));
        assertArrayEquals(metadata, open.doFinal(Arrays.copyOfRange(data, 12, data.length)));
    }

    @Test
    public void deviceIdMessageNeedsTheServersSignature() throws Exception {
        MasterSecretEncryptor encryptor = new MasterSecretEncryptor(
                new ServerCertificates2(RANDOM, Collections.singletonList(resource("server-cert.b64"))), BASE64);
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(serverKey());
        signer.update("android-id".getBytes(StandardCharsets.UTF_8));
        String signature = Base64.getEncoder().encodeToString(signer.sign());

        encryptor.sendEncryptedMessage("android-id", signature, "deviceIdKey");
        // The signature covers "android-id", so reusing it for "other-id" must fail verification.
        assertThrows(VerificationException.class, () -> encryptor.sendEncryptedMessage("other-id", signature, "deviceIdKey"));
    }
}
