/*
 * Translates SDK errors into MSCException subclasses, either from a BioCaptureHandlerError
 * constant or from a raw numeric code. Both methods create a new exception on each call and return
 * it without throwing, leaving that to the caller. An error without a dedicated subclass falls
 * back to a plain MSCException carrying the numeric value, so every branch yields a non-null
 * exception.
 */
package com.dramevik.capturesdk;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.BioCaptureHandlerError;
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

public final class MscExceptionFactory {

    /**
     * Switching on a null error throws NullPointerException before any case runs; constants not
     * listed below take the default branch.
     */
    public static MSCException fromHandlerError(BioCaptureHandlerError error) {
        MSCException exception;
        switch (error) {
            case MSC_ERR_PARAMETERS:
                exception = new UnsupportedParameterException();
                break;
            case MSC_ERR_PARAMETER_UNKNOWN:
                exception = new UnknownParametersException();
                break;
            case MSC_ERR_MEMALLOC:
                exception = new MemoryAllocationException();
                break;
            case MSC_ERR_INIT:
                exception = new InitFailedException();
                break;
            case MSC_ERR_GRAPH_INITIALISATION_FAILED:
                exception = new GraphInitFailedException();
                break;
            case MSC_ERR_PARAMETER_NOT_FOUND:
                exception = new ParameterNotFoundException();
                break;
            case MSC_ERR_PARAMETER_SIZE:
                exception = new ParameterNameTooLongException();
                break;
            case MSC_ERR_TYPE_MISMATCH:
                exception = new ParameterTypeMismatchException();
                break;
            case MSC_ERR_INVALID_HANDLE:
                exception = new InvalidHandleException();
                break;
            case MSC_ERR_LICENSE:
                // Both this case and fromCode(-10) produce InvalidLicenseException2.
                exception = new InvalidLicenseException2();
                break;
            case MSC_ERR_APPLINOTAVAILABLE:
                exception = new FunctionNotAvailableException();
                break;
            case MSC_ERR_SUBPROFILENOTAVAILABLE:
                exception = new SubProfileNotAvailableException();
                break;
            case MSC_ERR_PROFILENOTAVAILABLE:
                exception = new ProfileNotAvailableException();
                break;
            // NOT_EXECUTED becomes InvalidStateException, the same type fromCode builds for -1000.
            case NOT_EXECUTED:
                exception = new InvalidStateException();
                break;
            case LIBS_NOT_FOUND:
                exception = new ExternalLibsNotFoundException();
                break;
            case NO_CONTEXT_SET:
                exception = new NoContextSetException();
                break;
            default:
                // getMscValue supplies the numeric code, so the generic exception still carries
                // the error's value.
                exception = new MSCException(error.getMscValue());
        }
        return exception;
    }

    /**
     * For example, fromCode(-5) yields GraphInitFailedException, whose constructor also passes -5.
     * fromCode(-1) yields UnsupportedParameterException.
     */
    public static MSCException fromCode(int code) {
        MSCException exception;
        // There is no case for -17, so it, 0 and any positive code fall through to a generic
        // MSCException built with that same code.
        switch (code) {
            case -19:
                exception = new ParameterNotSetException();
                break;
            case -18:
                exception = new WrongParameterTypeException();
                break;
            case -16:
                exception = new ApiVersionIncompatibleException();
                break;
            case -15:
                exception = new InvalidOperationException();
                break;
            case -14:
                exception = new UnknownErrorException();
                break;
            case -13:
                exception = new SubProfileNotAvailableException();
                break;
            case -12:
                exception = new ProfileNotAvailableException();
                break;
            case -11:
                exception = new FunctionNotAvailableException();
                break;
            case -10:
                exception = new InvalidLicenseException2();
                break;
            case -9:
                exception = new InvalidHandleException();
                break;
            case -8:
                exception = new ParameterTypeMismatchException();
                break;
            case -7:
                exception = new ParameterNameTooLongException();
                break;
            case -6:
                exception = new ParameterNotFoundException();
                break;
            case -5:
                exception = new GraphInitFailedException();
                break;
            case -4:
                exception = new InitFailedException();
                break;
            case -3:
                exception = new MemoryAllocationException();
                break;
            case -2:
                exception = new UnknownParametersException();
                break;
            // The no-argument constructor is used here, so the message is the fixed
            // unsupported-parameter text.
            case -1:
                exception = new UnsupportedParameterException();
                break;
            // Codes -1000 to -1002 map to the same three types that fromHandlerError builds for
            // NOT_EXECUTED, LIBS_NOT_FOUND and NO_CONTEXT_SET.
            case -1002:
                exception = new NoContextSetException();
                break;
            case -1001:
                exception = new ExternalLibsNotFoundException();
                break;
            case -1000:
                exception = new InvalidStateException();
                break;
            default:
                exception = new MSCException(code);
        }
        return exception;
    }
}
