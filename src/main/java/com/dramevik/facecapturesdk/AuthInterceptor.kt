/*
 * Adds an authentication header built from the environment info to every outgoing OkHttp request,
 * then passes the request on down the chain.
 */
package com.dramevik.facecapturesdk

import com.dramevik.capture.face.api.remote.EnvironmentInfo

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the authentication header required by the environment to every request.
 */
class AuthInterceptor(private val info: EnvironmentInfo) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // This when has no else branch, so it must cover every AuthType and a new type will not
        // compile until it is handled here.
        val request = when (info.type) {
            AuthType.API_KEY -> {
                chain.request().newBuilder()
                    .addHeader("apikey", info.secret)
                    .build()

            }

            AuthType.ACCESS_TOKEN -> {
                // The header value is the token type, a space, then the secret; for example,
                // tokenType "Bearer" and secret "x" give "Bearer x".
                chain.request().newBuilder()
                    .addHeader("Authorization", "${info.tokenType} ${info.secret}")
                    .build()
            }
        }

        return chain.proceed(request)
    }
}
