package com.dramevik.capture.document;

import coroutines.Continuation;
import httpapi.BodyParam;
import httpapi.PathParam;
import httpapi.PostRequest;
import httpclient.HttpResponse;

public interface DocumentSessionService {
    /**
     * The result arrives through the continuation as an HttpResponse with a Void body.
     */
    @PostRequest("v1/document-sessions/{sessionId}/finish-session")
    public Object finishSession(@PathParam("sessionId") String sessionId, @BodyParam SessionFinishBody body, Continuation<? super HttpResponse<Void>> continuation);
}
