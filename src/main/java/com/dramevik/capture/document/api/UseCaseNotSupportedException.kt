/*
 * Thrown by setUp when it is given a use case other than RemoteUseCase.
 */
package com.dramevik.capture.document.api

class UseCaseNotSupportedException(message: String) : Exception(message)
