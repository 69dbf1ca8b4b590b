/*
 * A Retrofit suspend POST to a session's sdk-settings endpoint. sessionId is filled into the path,
 * and the whole Response is returned, so the caller checks the status.
 */
package com.dramevik.capture.document

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

internal interface DocumentSettingsService {

    /**
     * Sends capture analytics; the response carries AdjudicationSettingsDTO.
     */
    @POST("v1/document-sessions/{sessionId}/sdk-settings")
    suspend fun postSdkSettings(@Path("sessionId") sessionId: String, @Body body: CaptureAnalyticsDTO): Response<AdjudicationSettingsDTO>
}
