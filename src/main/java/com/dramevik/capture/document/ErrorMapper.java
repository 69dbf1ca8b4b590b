/*
 * Converts a raw int error code into a new MscException holding the matching ErrorCode and a fixed
 * message. The outer switch handles the -1000 to -1002 group, and every other value falls to its
 * default, whose inner switch covers -1 to -21. Any code in neither set, including 0, positive
 * values and -9999, yields ErrorCode.UNKNOWN.
 */
package com.dramevik.capture.document;

public final class ErrorMapper {
    /**
     * Each call builds a fresh exception and returns it without throwing, leaving the throw to the
     * caller. For example, -17 returns ErrorCode.CAMERA with "Camera error encountered", while -22
     * returns ErrorCode.UNKNOWN.
     */
    public static final MscException fromErrorCode(int errorCode) {
        switch(errorCode) {
            case -1002:
                return new MscException(ErrorCode.NO_CONTEXT_SET, "No context set for preview texture mode");
            case -1001:
                return new MscException(ErrorCode.LIBS_NOT_FOUND, "External libs not found ");
            case -1000:
                return new MscException(ErrorCode.NOT_EXECUTED, "Called function did not success because of invalid state");
            default:
                // Reached for every value other than -1000, -1001 and -1002; these cases match
                // ErrorCode's constants one for one, so a constant added there without a case here
                // maps to UNKNOWN.
                switch(errorCode) {
                    case -21:
                        return new MscException(ErrorCode.THIRD_PARTY_COTS_NOT_AVAILABLE, "Required plugin was not found");
                    case -20:
                        return new MscException(ErrorCode.INCOMPATIBLE_COTS_VERSION, "One of the cots_version is incompatible, application must be recompiled");
                    case -19:
                        return new MscException(ErrorCode.PARAMETER_NOT_SET, "Parameter is not set in current scope");
                    case -18:
                        return new MscException(ErrorCode.WRONG_TYPE, "Parameter of the wrong type");
                    case -17:
                        return new MscException(ErrorCode.CAMERA, "Camera error encountered");
                    case -16:
                        return new MscException(ErrorCode.INCOMPATIBLE_API, "The API version is incompatible, application must be recompiled");
                    case -15:
                        return new MscException(ErrorCode.INVALID_OPERATION, "Operation is invalid");
                    case -14:
                        return new MscException(ErrorCode.UNKNOWN_ERROR, "Unknown error");
                    case -13:
                        return new MscException(ErrorCode.SUBPROFILE_NOT_AVAILABLE, "Sub-profile not available");
                    case -12:
                        return new MscException(ErrorCode.PROFILE_NOT_AVAILABLE, "Profile not available");
                    case -11:
                        return new MscException(ErrorCode.APP_NOT_AVAILABLE, "Application not available");
                    case -10:
                        return new MscException(ErrorCode.LICENSE, "Not a valid license");
                    case -9:
                        return new MscException(ErrorCode.INVALID_HANDLE, "Invalid handle");
                    case -8:
                        return new MscException(ErrorCode.TYPE_MISMATCH, "Parameter type mismatch");
                    case -7:
                        return new MscException(ErrorCode.PARAMETER_SIZE, "Parameter exceeds allocated size");
                    case -6:
                        return new MscException(ErrorCode.PARAMETER_NOT_FOUND, "Parameter not found");
                    case -5:
                        return new MscException(ErrorCode.GRAPH_INITIALIZATION, "Internal graph initialization error");
                    case -4:
                        return new MscException(ErrorCode.INITIALIZATION, "Initialization failure");
                    case -3:
                        return new MscException(ErrorCode.MEMORY_ALLOCATION, "Memory allocation error");
                    case -2:
                        return new MscException(ErrorCode.UNKNOWN_PARAMETER, "Unknown parameter");
                    case -1:
                        return new MscException(ErrorCode.INVALID_PARAMETERS, "Invalid parameters");
                    // Case -14 and this default share the message "Unknown error", so only the
                    // ErrorCode tells UNKNOWN_ERROR apart from an unmapped code.
                    default:
                        return new MscException(ErrorCode.UNKNOWN, "Unknown error");
                }
        }
    }
}
