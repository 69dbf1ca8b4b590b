package com.dramevik.capture.face.api.remote

import com.dramevik.facecapturesdk.AuthType

/**
 * Where the bio-session server is and how to authenticate: an API key, or a token sent as
 * "<tokenType> <secret>".
 */
data class EnvironmentInfo @JvmOverloads constructor(
    val baseUrl: String,
    val secret: String,
    val type: AuthType = AuthType.API_KEY,
    val tokenType: String = "Bearer"
)
