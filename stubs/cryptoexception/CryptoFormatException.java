package cryptoexception;

/**
 * Stands in for the metadata-sealing library's format error (see crypto.CryptoImpl): a certificate,
 * key or signature could not be read.
 */
public class CryptoFormatException extends Exception {
    public CryptoFormatException(String message) {
        super(message);
    }

    public CryptoFormatException(String message, Throwable cause) {
        super(message, cause);
    }
}
