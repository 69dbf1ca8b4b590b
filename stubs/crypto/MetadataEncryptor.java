package crypto;

import cryptoexception.CryptoException;
import cryptoexception.CryptoFormatException;

import java.util.List;

/**
 * Stands in for the metadata-sealing library's one-shot form (crypto.MetadataEncryptor): the master
 * secret and the sealing of CryptoImpl, for one server random and its certificates.
 */
public class MetadataEncryptor {
    private final CryptoImpl crypto;

    public MetadataEncryptor(byte[] serverRandom, List<byte[]> certificates) throws CryptoException, CryptoFormatException {
        crypto = new CryptoImpl(serverRandom, certificates);
    }

    public byte[] masterSecret() {
        return crypto.getEncryptedMasterSecret();
    }

    public byte[] encrypt(byte[] data) throws CryptoException {
        return crypto.getEncryptedMetaData(data);
    }
}
