/*
 * Reports, for back-facing cameras known to the camera2 CameraManager, the largest JPEG output
 * size, a camera count and whether an exact JPEG size is offered. Ids are filtered once at
 * construction, and each query then reads characteristics again for every id. Without a manager
 * the answers are Resolution.UNKNOWN, 1 and false.
 */
package com.dramevik.common.capturesdk.core.utils.services

import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager

import com.dramevik.common.capturesdk.core.uhdManagement.model.Resolution

class CameraInfoProvider(private val cameraManager: CameraManager?) {
    /**
     * Holds null for each id whose lens does not face back; the queries drop those entries with
     * filterNotNull.
     */
    private val backCamerasIds = cameraManager?.cameraIdList?.map { cameraId ->
        val characteristics = cameraManager.getCameraCharacteristics(cameraId)
        cameraId.takeIf {
            characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
        }
    }?.toList()

    fun getHighestCameraResolution(): Resolution {
        var result = Resolution.UNKNOWN
        backCamerasIds?.filterNotNull()?.forEach {
            cameraManager?.getCameraCharacteristics(it)
                ?.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                ?.getOutputSizes(ImageFormat.JPEG)?.forEach { size ->
                    if (result.width * result.height < size.width * size.height) {
                        result = Resolution(size.width, size.height)
                    }
                }
        }

        return result
    }

    fun getNumberOfCameras(): Int = backCamerasIds?.size ?: 1

    fun isResolutionSupported(resolution: Resolution): Boolean {
        backCamerasIds?.filterNotNull()?.forEach {
            cameraManager?.getCameraCharacteristics(it)
                ?.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                ?.getOutputSizes(ImageFormat.JPEG)
                ?.firstOrNull { size ->
                    size.width == resolution.width && size.height == resolution.height
                }?.let { return true }
        }

        return false
    }
}
