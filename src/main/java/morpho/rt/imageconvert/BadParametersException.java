package morpho.rt.imageconvert;

/** An image or buffer does not fit the parameters it was given. */
public class BadParametersException extends Exception {
    private static final long serialVersionUID = 1L;

    /** Error code of the image conversion library for bad parameters. */
    public static final int ERROR_CODE = -1;

    public BadParametersException(String message) {
        super(ERROR_CODE, message);
    }
}
