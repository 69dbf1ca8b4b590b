/*
 * A capture result carrying an optional message and no error code.
 */
package com.dramevik.facecapturesdk

class EmptyMessageError(val message: String? = null) : CaptureResultBase()
