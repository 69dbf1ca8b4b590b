/*
 * Retrofit interface for three liveness calls scoped to a bio session. Each method puts sessionId
 * into its path, and the trailing Continuation makes it a Kotlin suspend function.
 */
package com.dramevik.facecapturesdk;

import kotlin.coroutines.Continuation;
import okhttp3.MultipartBody;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface LivenessMetadataService {
    /**
     * Sends four multipart parts in parameter order and parses the reply body into
     * PrepareLivenessResponse.
     */
    @Multipart
    @POST("bioserver-app/v3/bio-sessions/{sessionId}/prepare-liveness-metadata")
    Object prepareLivenessMetadata(@Path("sessionId")
    String sessionId, @Part
    MultipartBody.Part initialization, @Part
    MultipartBody.Part execution, @Part
    MultipartBody.Part envMetadata, @Part
    MultipartBody.Part bioImage,
    Continuation<? super Response<PrepareLivenessResponse>> continuation);

    @Multipart
    @POST("bioserver-app/v3/bio-sessions/{sessionId}/replay-liveness-metadata")
    Object replayLivenessMetadata(@Path("sessionId")
    String sessionId, @Part
    MultipartBody.Part execution, @Part
    MultipartBody.Part replay,
    Continuation<? super Response<Void>> continuation);

    /**
     * Plain GET with no body; the response is deserialized into LivenessParameters.
     */
    @GET("bioserver-app/v3/bio-sessions/{sessionId}/liveness-parameters")
    Object getLivenessParameters(@Path("sessionId")
    String sessionId,
    Continuation<? super Response<com.dramevik.facecapturesdk.LivenessParameters>> continuation);
}
