/*
 * Adapts a ResultCallback<Any> to typed MscAsyncCallbacks. onPreExecute is forwarded as is,
 * onSuccess casts the result to T, and onError turns each known MSCException subtype into its
 * BioCaptureHandlerError code before passing it on.
 */
package com.dramevik.capturesdk

import com.jalravik.mph_bio_sdk.android.sdk.msc.async.MscAsyncCallbacks
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.BioCaptureHandlerError
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException

class MscCallbackAdapter<T>(val callbacks: MscAsyncCallbacks<T>) : ResultCallback<Any> {
    override fun onPreExecute() {
        callbacks.onPreExecute()
    }

    /**
     * T is erased, so this cast is not checked here; a result of the wrong type fails with
     * ClassCastException where the callback first uses it as T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any) {
        callbacks.onSuccess(result as T)
    }

    /**
     * Only MSCException reaches the callbacks; the first matching subtype picks the code, any
     * other MSCException maps to UNKNOWN, and InvalidStateException maps to NOT_EXECUTED.
     */
    override fun onError(e: Exception) {
        if (e is MSCException) {
            callbacks.onError(
                when (e) {
                    is UnsupportedParameterException -> BioCaptureHandlerError.MSC_ERR_PARAMETERS
                    is UnknownParametersException -> BioCaptureHandlerError.MSC_ERR_PARAMETER_UNKNOWN
                    is MemoryAllocationException -> BioCaptureHandlerError.MSC_ERR_MEMALLOC
                    is InitFailedException -> BioCaptureHandlerError.MSC_ERR_INIT
                    is GraphInitFailedException -> BioCaptureHandlerError.MSC_ERR_GRAPH_INITIALISATION_FAILED
                    is ParameterNotFoundException -> BioCaptureHandlerError.MSC_ERR_PARAMETER_NOT_FOUND
                    is ParameterNameTooLongException -> BioCaptureHandlerError.MSC_ERR_PARAMETER_SIZE
                    is ParameterTypeMismatchException -> BioCaptureHandlerError.MSC_ERR_TYPE_MISMATCH
                    is InvalidHandleException -> BioCaptureHandlerError.MSC_ERR_INVALID_HANDLE
                    is InvalidLicenseException2 -> BioCaptureHandlerError.MSC_ERR_LICENSE
                    is ProfileNotAvailableException -> BioCaptureHandlerError.MSC_ERR_PROFILENOTAVAILABLE
                    is FunctionNotAvailableException -> BioCaptureHandlerError.MSC_ERR_APPLINOTAVAILABLE
                    is InvalidStateException -> BioCaptureHandlerError.NOT_EXECUTED
                    is ExternalLibsNotFoundException -> BioCaptureHandlerError.LIBS_NOT_FOUND
                    is NoContextSetException -> BioCaptureHandlerError.NO_CONTEXT_SET
                    is ParameterNotSetException -> BioCaptureHandlerError.MSC_ERR_PARAMETER_NOT_SET
                    is UnknownErrorException -> BioCaptureHandlerError.MSC_ERR_UNKNOWN
                    is InvalidOperationException -> BioCaptureHandlerError.MSC_ERR_INVALID_OPERATION
                    is ApiVersionIncompatibleException -> BioCaptureHandlerError.MSC_ERR_INCOMPATIBLE_API_VERSION
                    is WrongParameterTypeException -> BioCaptureHandlerError.MSC_ERR_PARAMETER_WRONG_TYPE
                    is SubProfileNotAvailableException -> BioCaptureHandlerError.MSC_ERR_SUBPROFILENOTAVAILABLE
                    else -> BioCaptureHandlerError.UNKNOWN
                }
            )
        } else {
            // Other exceptions go back to whoever called onError, and the callbacks are not told.
            throw e
        }
    }
}
