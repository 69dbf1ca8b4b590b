package com.dramevik.capture.document

import com.google.gson.annotations.SerializedName as c

internal data class DocumentSide3(
    @c("name")
    val name: DocumentSide2,
) {
    /**
     * Shows only the side name, for example Side(name=FRONT).
     */
    override fun toString() = "Side(name=$name)"
}
