/*
 * Gson-mapped error payload whose JSON keys type, code and message fill the fields; getError turns
 * it into the public Error model.
 */
package com.dramevik.facecapturesdk

import com.google.gson.annotations.SerializedName
import com.dramevik.capture.face.api.model.Error
import com.dramevik.capture.face.api.model.ErrorType

data class ErrorInfo(
    @SerializedName("type") val type: ErrorType,
    @SerializedName("code") private val code: Int,
    @SerializedName("message") private val message: String
) {
    override fun toString(): String = "Error(type=$type, code=$code, message=$message)"

    fun getError(): Error = Error(type, code, message)
}
