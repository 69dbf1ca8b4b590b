/*
 * Turns a latent use case's timeout in seconds into milliseconds as an Int; for example, 30
 * becomes 30000.
 */
package com.dramevik.fingercapturesdk

import com.dramevik.capture.finger.api.LatentUseCase
import com.dramevik.capture.finger.api.UseCase
import java.util.concurrent.TimeUnit

/**
 * Any other use case throws NoWhenBranchMatchedException.
 */
internal fun UseCase.latentTimeoutMillis(): Int =
    when (this) {
        is LatentUseCase ->
            TimeUnit
                .SECONDS
                .toMillis(settings.timeout)
                .toInt()
        else -> throw NoWhenBranchMatchedException()
    }
