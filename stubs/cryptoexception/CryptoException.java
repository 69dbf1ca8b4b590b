package cryptoexception;

/**
 * Stands in for the metadata-sealing library's error (see crypto.CryptoImpl): a key, cipher or
 * signature check failed.
 */
public class CryptoException extends Exception {
    public CryptoException(String message) {
        super(message);
    }

    public CryptoException(String message, Throwable cause) {
        super(message, cause);
    }
}
