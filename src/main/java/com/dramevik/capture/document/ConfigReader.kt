/*
 * Parses an HTTP error response body as JSON into ErrorBody using Gson. A null body, or any
 * exception thrown while parsing, yields a default ErrorBody instead.
 */
package com.dramevik.capture.document

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody

fun readFromStream(errorBody: ResponseBody?): ErrorBody {
    if (errorBody != null) {
        val gson = Gson()
        val type = object : TypeToken<ErrorBody>() {}.type
        return try {
            gson.fromJson(errorBody.charStream(), type)
        } catch (e: Exception) {
            e.message
            ErrorBody()
        }
    }
    return ErrorBody()
}
