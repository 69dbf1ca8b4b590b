/*
 * Checks a capture use case by type; a RemoteUseCase passes without any action.
 */
package com.dramevik.capture.document

import com.dramevik.capture.document.api.CaptureUseCase
import com.dramevik.capture.document.api.RemoteUseCase

object UseCaseValidator {
    fun validate(useCase: CaptureUseCase) {
        when (useCase) {
            is RemoteUseCase -> Unit
        }
    }
}
