package com.dramevik.capture.document

import com.google.gson.annotations.SerializedName as c_2

/**
 * Either side may be absent; both default to null.
 */
internal data class SDKDocumentInfo(
    @c_2("front")
    val front: SdkDocumentInfoItem? = null,
    @c_2("back")
    val back: SdkDocumentInfoItem? = null,
)
