/*
 * Bundles engine, camera, challenge count, seed, resolution and timeout settings; challenge count
 * and resolution may be null.
 */
package com.dramevik.facecapturesdk

import com.dramevik.common.capturesdk.core.engine.configuration.EngineConfiguration

internal data class MscConfiguration(
        val captureConfiguration: EngineConfiguration,
        val camera: CameraConfiguration,
        val nbChallenge: Int?,
        val seed: Int,
        val granularity: ResolutionPreset?,
        val timeout: Int
)
