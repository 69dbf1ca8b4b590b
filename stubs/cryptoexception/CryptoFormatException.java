package cryptoexception;

/** Stands in for the crypto library's failure to read its input: a certificate or a signature in a wrong form. */
public class CryptoFormatException extends Exception {
    public CryptoFormatException(String message, Throwable cause) {
        super(message, cause);
    }
}
