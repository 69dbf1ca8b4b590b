/*
 * Retrofit interface that sends a PUT with a request body to a full URL given at call time. The
 * Continuation parameter makes putFile a Kotlin suspend call.
 */
package com.dramevik.facecapturesdk;

import kotlin.coroutines.Continuation;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface FileUploadService {
    @PUT
    Object putFile(@Url String url, @Body RequestBody body, Continuation<? super Response<Void>> continuation);
}
