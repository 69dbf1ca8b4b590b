package com.dramevik.capture.document

import com.google.gson.Gson as e_2
import com.google.gson.reflect.TypeToken as a_2
import okhttp3.ResponseBody as f0_2

/**
 * Always returns an ErrorBody, using a default when the stream is null or reading throws.
 */
fun readFromStream(configStream: f0_2?): ErrorBody {
    if (configStream != null) {
        val gson = e_2()
        val type = object : a_2<ErrorBody>() {}.type
        return try {
            gson.fromJson(configStream.charStream(), type)
        } catch (e: Exception) {
            e.message
            ErrorBody()
        }
    }
    return ErrorBody()
}
