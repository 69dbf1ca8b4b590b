/*
 * Groups engine capture settings, camera settings and an integer timeout into one value.
 */
package com.dramevik.fingercapturesdk

import com.dramevik.common.capturesdk.core.engine.configuration.EngineConfiguration

data class MscConfiguration(
    val captureConfiguration: EngineConfiguration,
    val camera: CameraConfiguration,
    val timeout: Int,
)
