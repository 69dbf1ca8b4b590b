/*
 * Builds the MscError values reported for capture engine failures. A static initializer creates
 * five fixed errors, all of type BAD_CAPTURE with the INTERNAL_MSC_ERROR code and differing only
 * in message, and the getters return those same instances. mapMscError turns a native status code
 * into a new MscError with a readable message. Everything is reached through the INSTANCE
 * singleton, because the constructor is private.
 */
package com.dramevik.facecapturesdk;

import com.dramevik.capture.face.api.model.ErrorType;

public final class CaptureErrors2 {
    public static final CaptureErrors2 INSTANCE = new CaptureErrors2();
    /**
     * Shared error type for the five fixed errors and for every mapped code except -10.
     */
    private static final ErrorType errorType;
    private static final MscError previewInitError;
    private static final MscError algorithmLoadError;
    private static final MscError configLoadError;
    private static final MscError missingMetadataError;
    private static final MscError callbackOrderError;

    public final MscError getPreviewInitError() {
        return previewInitError;
    }

    public final MscError getAlgorithmLoadError() {
        return algorithmLoadError;
    }

    public final MscError getConfigLoadError() {
        return configLoadError;
    }

    public final MscError getMissingMetadataError() {
        return missingMetadataError;
    }

    public final MscError getCallbackOrderError() {
        return callbackOrderError;
    }

    /**
     * Chooses the message by status code. Any unlisted code falls to the default text with the
     * code appended, so -42 yields "Unknown error code -42".
     */
    public final MscError mapMscError(int code) {
        String message;
        switch(code) {
            case -19:
                message = "Parameter is not set in current scope";
                break;
            case -18:
                message = "Parameter is not the right type";
                break;
            // -17 shares the default branch, so it gets the generic unknown-code message rather
            // than one of its own.
            case -17:
            default:
                message = "Unknown error code " + code;
                break;
            case -16:
                message = "The API version is incompatible, your application must be recompiled";
                break;
            case -15:
                message = "The operation is invalid";
                break;
            case -14:
                message = "An unknown error occurred";
                break;
            case -13:
                message = "The subprofile is not available";
                break;
            case -12:
                message = "Profile not available";
                break;
            case -11:
                message = "This functionality is not available, check you are using the correct library";
                break;
            case -10:
                message = "Not a valid license";
                break;
            case -9:
                message = "Not a valid handle";
                break;
            case -8:
                message = "Parameter type mismatch";
                break;
            case -7:
                message = "Parameter's name exceeds allocated size";
                break;
            case -6:
                message = "Parameter not found";
                break;
            case -5:
                message = "Internal Graph Init failed";
                break;
            case -4:
                message = "Init failed";
                break;
            case -3:
                message = "Memory allocation error";
                break;
            case -2:
                message = "Parameters unknown";
                break;
            case -1:
                message = "Parameters error : unsupported parameter ";
                break;
            case -1000:
                message = "Function called did not success because of invalid state";
                break;
            case -1001:
                message = "External libs not found";
                break;
            // This last case needs no break because the switch ends here, but a case added after
            // it would need one.
            case -1002:
                message = "No context set for preview texture mode";
        }

        // Only -10 is reported as a license problem: mapMscError(-10) gives
        // ErrorType.INVALID_LICENSE, code 11004 and "Not a valid license". Any other code, such as
        // -3, gives BAD_CAPTURE with code 11002 and "Memory allocation error".
        return code == -10 ? new MscError(ErrorType.INVALID_LICENSE, CaptureErrorCode.LICENSE_ERROR.getValue(), message) : new MscError(errorType, CaptureErrorCode.INTERNAL_MSC_ERROR.getValue(), message);
    }

    private CaptureErrors2() {
    }

    static {
        // errorType is assigned first because each error built below reads it.
        errorType = ErrorType.BAD_CAPTURE;
        previewInitError = new MscError(errorType, CaptureErrorCode.INTERNAL_MSC_ERROR.getValue(), "Msc preview initialization Failed");
        algorithmLoadError = new MscError(errorType, CaptureErrorCode.INTERNAL_MSC_ERROR.getValue(), "Can not load any algorithm plugin. Check your dependency configuration");
        configLoadError = new MscError(errorType, CaptureErrorCode.INTERNAL_MSC_ERROR.getValue(), "Can not load configuration file.");
        missingMetadataError = new MscError(errorType, CaptureErrorCode.INTERNAL_MSC_ERROR.getValue(), "Missing metadata");
        callbackOrderError = new MscError(errorType, CaptureErrorCode.INTERNAL_MSC_ERROR.getValue(), "Wrong calling callbacks order");
    }
}
