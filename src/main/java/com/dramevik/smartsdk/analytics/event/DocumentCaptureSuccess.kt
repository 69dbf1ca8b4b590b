package com.dramevik.smartsdk.analytics.event

import com.dramevik.common.capturesdk.core.uhdManagement.analitics.DeviceSpecification
import com.dramevik.common.capturesdk.core.uhdManagement.analitics.MigrationToFhdReason
import com.dramevik.common.capturesdk.core.uhdManagement.model.Resolution
import com.dramevik.smartsdk.analytics.Result

/**
 *  can be a single image or a set of images from front and back side
 *  of the document, multiple capture should have same attemptGroupUuid
 */
data class DocumentCaptureSuccess(
    val status: Result = Result.SUCCESS,
    val mode: String,
    /**
     * true if user manually pressed shoot button
     * false if SDK performed automatically
     */
    val stillShoot: Boolean,
    /**
     * attempt time counted from camera open to capture
     * In milliseconds
     */
    val duration: Long,
    /**
     * ID or other value helping to distinguish between capture attempts that are for same document
     * For example IDL entries on front and back side
     */
    val attemptGroupUuid: String,
    /**
     * 0 based number of user's attempts for the same document
     */
    val attemptNumber: Int,
    /**
     * list of paths to dat files generated
     */
    val datFiles: List<String>,
    val captureResolution: Resolution,
    val deviceSpecification: DeviceSpecification,
    val migrationToFhdReason: MigrationToFhdReason?,
    val mscAnalytics: MscAnalytics
)
