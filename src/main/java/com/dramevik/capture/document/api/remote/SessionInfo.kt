/*
 * Holds a session identifier, API key and base URL as plain values.
 */
package com.dramevik.capture.document.api.remote

data class SessionInfo(
    val sessionId: String,
    val apiKey: String,
    val baseUrl: String,
)
