/*
 * Checked exception pairing an integer error code with a message. getMessage returns this stored
 * message instead of the superclass one, and the copy constructor copies both fields.
 */
package morpho.rt.imageconvert;

public class Exception extends java.lang.Exception {

	private static final long serialVersionUID = 1L;
	
	private final int mErrorCode;
	private final String mMessage;
	
	public int getErrorCode() {
		return mErrorCode;
	}

	@Override
	public String getMessage() {
		return mMessage;
	}

	public Exception(final int pErrorCode, final String pMessage) {
		mErrorCode = pErrorCode;
		mMessage = pMessage;
	}
	
	public Exception(final Exception pException) {
		mErrorCode = pException.mErrorCode;
		mMessage = pException.mMessage;
	}
}
