package com.dramevik.capture.document

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

internal interface DocumentSessionService {
    /**
     * The result is a Response with a Void body.
     */
    @POST("v1/document-sessions/{sessionId}/finish-session")
    suspend fun finishSession(@Path("sessionId") sessionId: String, @Body body: SessionFinishBody): Response<Void>
}
