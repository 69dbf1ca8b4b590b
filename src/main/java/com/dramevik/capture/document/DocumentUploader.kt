/*
 * A Retrofit PUT whose full target address is supplied on each call through @Url.
 */
package com.dramevik.capture.document

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Url

interface DocumentUploader {
    @PUT
    suspend fun uploadDocument(@Url url: String, @Body body: RequestBody): Response<Void>
}
