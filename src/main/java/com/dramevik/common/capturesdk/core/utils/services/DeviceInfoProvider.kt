/*
 * Gathers facts from the camera, screen, memory and CPU providers into a DeviceSpecification.
 * Every value except one memory figure is read once, in the constructor, and later calls reuse
 * those snapshots. Only the memory available during capture is queried again on each
 * getDeviceSpecification call. Building the object therefore performs camera characteristic reads
 * and sysfs file reads up front.
 */
package com.dramevik.common.capturesdk.core.utils.services

import com.dramevik.common.capturesdk.core.uhdManagement.analitics.CpuInfo
import com.dramevik.common.capturesdk.core.uhdManagement.analitics.DeviceSpecification
import com.dramevik.common.capturesdk.core.uhdManagement.model.Resolution

class DeviceInfoProvider @JvmOverloads constructor(
    cameraInfoProvider: CameraInfoProvider,
    screenInfoProvider: ScreenInfoProvider,
    private val memoryInfoProvider: MemoryInfoProvider,
    cpuInfoProvider: CpuInfoProvider = CpuInfoProvider(),
) {
    private val highestCameraResolution: Resolution = cameraInfoProvider.getHighestCameraResolution()
    private val numberOfCameras: Int = cameraInfoProvider.getNumberOfCameras()
    private val screenResolution = screenInfoProvider.getScreenResolution()
    private val deviceMemory = memoryInfoProvider.getTotalMbRamMemory()
    /**
     * Available memory at construction time, kept as a baseline next to the fresh reading taken
     * during capture.
     */
    private val initialMemory = memoryInfoProvider.getAvailableMbOfRamMemory()
    private val cpuInfo = CpuInfo(numberOfCores = cpuInfoProvider.getNumberOfCores(), cores = cpuInfoProvider.getCoresInfo())

    fun getDeviceSpecification(): DeviceSpecification {
        return DeviceSpecification(
            maxCameraResolution = highestCameraResolution,
            deviceMemory = deviceMemory,
            initialAvailableMemory = initialMemory,
            memoryAvailableDuringCapture = memoryInfoProvider.getAvailableMbOfRamMemory(),
            numberOfCameras = numberOfCameras,
            screenResolution = screenResolution,
            cpu = cpuInfo,
        )
    }
}
