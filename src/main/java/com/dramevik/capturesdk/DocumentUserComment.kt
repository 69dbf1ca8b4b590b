/*
 * Holds one document capture attempt's metadata for Gson, with @SerializedName keys equal to the
 * property names so renaming a Kotlin property leaves the JSON unchanged. It extends
 * CaptureOptions, and datFiles is a mutable list that can still grow after construction.
 */
package com.dramevik.capturesdk

import com.google.gson.annotations.SerializedName
import com.dramevik.plugin.core.features.configuration.document.DocumentMode
import com.dramevik.smartsdk.analytics.Result
import java.util.Date

data class DocumentUserComment(

    @SerializedName("additionalInfo")
    val additionalInfo: Map<String, Any>,

    @SerializedName("deviceInfo")
    val deviceInfo: DeviceInfo,

    @SerializedName("datetime")
    val datetime: Date,

    @SerializedName("stillShoot")
    val stillShoot: Boolean,

    @SerializedName("status")
    val status: Result,

    @SerializedName("mode")
    val mode: DocumentMode,

    @SerializedName("duration")
    val duration: Long,

    @SerializedName("attemptGroupUuid")
    val attemptGroupUuid: String,

    @SerializedName("attemptNumber")
    val attemptNumber: Int,

    @SerializedName("datFiles")
    val datFiles: MutableList<String>
) : CaptureOptions()
