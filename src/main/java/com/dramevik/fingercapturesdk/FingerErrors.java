/*
 * Turns native MSC return codes into MscError objects and also holds four prebuilt MscError
 * instances for fixed failures. Every error except the license one carries ErrorType.BAD_CAPTURE
 * with INTERNAL_MSC_ERROR (21002); only return code -10 becomes ErrorType.INVALID_LICENSE with
 * LICENSE_ERROR (21004). The four getters return shared static instances, while errorForCode
 * builds a new MscError on each call. Callers reach it through the INSTANCE singleton.
 */
package com.dramevik.fingercapturesdk;

import com.dramevik.capture.finger.api.model.ErrorType;

public final class FingerErrors {

    private static final MscError algorithmLoadError;

    private static final MscError callbackOrderError;

    private static final MscError previewInitError;

    private static final MscError configLoadError;

    /**
     * Cached BAD_CAPTURE type, shared by the prebuilt errors and by errorForCode for every code
     * other than -10.
     */
    private static final com.dramevik.capture.finger.api.model.ErrorType badCaptureType;

    public static final FingerErrors INSTANCE;

    private FingerErrors() {
    }

    public final MscError getPreviewError() {
        return previewInitError;
    }

    public final MscError getAlgorithmError() {
        return algorithmLoadError;
    }

    public final MscError getConfigError() {
        return configLoadError;
    }

    public final MscError getCallbackOrderError() {
        return callbackOrderError;
    }

    /**
     * Finds the description in two stages. The outer switch covers -1000 to -1002 and passes every
     * other code to the inner switch, which covers -19 to -1. Codes with no entry, -17 included,
     * yield "Unknown error code" followed by the number, so 5 gives "Unknown error code 5" with
     * code 21002.
     */
    public final MscError errorForCode(int mscReturnCode) {
        String description;
        switch (mscReturnCode) {
            case -1000:
                description = "Function called did not success because of invalid state";
                break;
            case -1001:
                description = "External libs not found";
                break;
            case -1002:
                description = "No context set for preview texture mode";
                break;
            default:
                switch (mscReturnCode) {
                    case -19:
                        description = "Parameter is not set in current scope";
                        break;
                    case -18:
                        description = "Parameter is not the right type";
                        break;
                    case -17:
                    default:
                        description = "Unknown error code " + mscReturnCode;
                        break;
                    case -16:
                        description = "The API version is incompatible, your application must be recompiled";
                        break;
                    case -15:
                        description = "The operation is invalid";
                        break;
                    case -14:
                        description = "An unknown error occurred";
                        break;
                    case -13:
                        description = "The subprofile is not available";
                        break;
                    case -12:
                        description = "Profile not available";
                        break;
                    case -11:
                        description = "This functionality is not available, check you are using the correct library";
                        break;
                    case -10:
                        description = "Not a valid license";
                        break;
                    case -9:
                        description = "Not a valid handle";
                        break;
                    case -8:
                        description = "Parameter type mismatch";
                        break;
                    case -7:
                        description = "Parameter's name exceeds allocated size";
                        break;
                    case -6:
                        description = "Parameter not found";
                        break;
                    case -5:
                        description = "Internal Graph Init failed";
                        break;
                    case -4:
                        description = "Init failed";
                        break;
                    case -3:
                        description = "Memory allocation error";
                        break;
                    case -2:
                        description = "Parameters unknown";
                        break;
                    case -1:
                        // This is the last case in the inner switch, so no break is needed.
                        description = "Parameters error : unsupported parameter ";
                }
        }

        String message = description;
        MscError error;
        // For example, -10 gives INVALID_LICENSE, 21004 and "Not a valid license", while -9 gives
        // BAD_CAPTURE, 21002 and "Not a valid handle".
        if (mscReturnCode == -10) {
            error = new MscError(com.dramevik.capture.finger.api.model.ErrorType.INVALID_LICENSE, FingerErrorCode.LICENSE_ERROR.getValue(), message);
        } else {
            error = new MscError(badCaptureType, FingerErrorCode.INTERNAL_MSC_ERROR.getValue(), message);
        }

        return error;
    }

    static {
        INSTANCE = new FingerErrors();
        // badCaptureType has to be assigned before the four MscError constructions below, because
        // each of them reads it.
        badCaptureType = ErrorType.BAD_CAPTURE;
        callbackOrderError = new MscError(badCaptureType, FingerErrorCode.INTERNAL_MSC_ERROR.getValue(), "Wrong calling callbacks order");
        previewInitError = new MscError(badCaptureType, FingerErrorCode.INTERNAL_MSC_ERROR.getValue(), "Msc preview initialization failed");
        algorithmLoadError = new MscError(badCaptureType, FingerErrorCode.INTERNAL_MSC_ERROR.getValue(), "Can not load any algorithm plugin. Check your dependency configuration");
        configLoadError = new MscError(badCaptureType, FingerErrorCode.INTERNAL_MSC_ERROR.getValue(), "Can not load configuration file.");
    }
}
