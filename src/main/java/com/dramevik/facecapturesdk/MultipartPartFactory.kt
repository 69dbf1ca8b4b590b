/*
 * Wraps values as multipart form-data parts, using the part name as the file name too. Objects are
 * serialized to JSON with Gson, and raw bytes are sent with the media type the caller gives.
 */
package com.dramevik.facecapturesdk

import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class MultipartPartFactory {

  fun <T> createJsonPart(name: String, o: T) : MultipartBody.Part {
    val s = Gson().toJson(o)
    val mediaType = MediaTypes.getJson()
    val body = s.toRequestBody(mediaType)
    return MultipartBody.Part.createFormData(name,name,body)
  }
  fun createBytesPart(name: String, value: ByteArray, mediaType: MediaType?) : MultipartBody.Part {
    // Uses the whole array, from offset 0 to its size.
    val body = value.toRequestBody(mediaType,0,value.size)
    return MultipartBody.Part.createFormData(name,name,body)
  }
}
