package com.dramevik.facecapturesdk

import com.google.gson.annotations.SerializedName as c_2
import com.dramevik.capture.face.api.model.Error
import com.dramevik.capture.face.api.model.ErrorType

data class ErrorInfo(
    @c_2("type") val type: ErrorType,
    @c_2("code") private val code: Int,
    @c_2("message") private val message: String
) {
    /**
     * The only place code and message are exposed, since both are private.
     */
    override fun toString(): String = "Error(type=$type, code=$code, message=$message)"

    fun getError(): Error = Error(type, code, message)
}
