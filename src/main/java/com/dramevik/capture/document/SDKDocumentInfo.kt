/*
 * Optional front and back info items, both null by default, serialized under front and back.
 */
package com.dramevik.capture.document

import com.google.gson.annotations.SerializedName

internal data class SDKDocumentInfo(
    @SerializedName("front")
    val front: SdkDocumentInfoItem? = null,
    @SerializedName("back")
    val back: SdkDocumentInfoItem? = null,
)
