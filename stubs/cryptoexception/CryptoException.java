package cryptoexception;

/** Stands in for the crypto library's failure of a check: a signature that does not match. */
public class CryptoException extends Exception {
    public CryptoException(String message) {
        super(message);
    }
}
