package com.dramevik.capture.document;

import coroutines.Continuation;
import httpapi.BodyParam;
import httpapi.PathParam;
import httpapi.PostRequest;
import httpclient.HttpResponse;

public interface DocumentSettingsService {

    /**
     * Sends capture analytics; the continuation receives an HttpResponse carrying
     * AdjudicationSettingsDTO.
     */
    @PostRequest("v1/document-sessions/{sessionId}/sdk-settings")
    public Object postSdkSettings(@PathParam("sessionId") String sessionId, @BodyParam CaptureAnalyticsDTO body, Continuation<? super HttpResponse<AdjudicationSettingsDTO>> continuation);
}
