/*
 * Groups the measured hardware figures of a device. Every field has a default (zeros, UNKNOWN
 * resolutions, one camera, one core), so a spec can be built from whichever values were actually
 * measured.
 */
package com.dramevik.common.capturesdk.core.uhdManagement.analitics

import com.dramevik.common.capturesdk.core.uhdManagement.model.Resolution

data class DeviceSpecification(
    val maxCameraResolution: Resolution = Resolution.UNKNOWN,
    val deviceMemory: Int = 0,
    val initialAvailableMemory: Int = 0,
    val memoryAvailableDuringCapture: Int = 0,
    val numberOfCameras: Int = 1,
    val screenResolution: Resolution = Resolution.UNKNOWN,
    val cpu: CpuInfo = CpuInfo(1, emptyList()),
)
