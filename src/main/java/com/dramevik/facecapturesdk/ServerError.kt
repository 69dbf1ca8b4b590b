/*
 * CodedError subtype for server-reported failures that keeps the caller's message and code.
 */
package com.dramevik.facecapturesdk

internal class ServerError(message: String, code: Int): CodedError(message, code)
