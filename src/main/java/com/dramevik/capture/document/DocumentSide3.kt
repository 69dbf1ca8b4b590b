/*
 * Wraps a side value read from JSON key name; toString prints Side(name=...).
 */
package com.dramevik.capture.document

import com.google.gson.annotations.SerializedName

internal data class DocumentSide3(
    @SerializedName("name")
    val name: DocumentSide2,
) {
    override fun toString() = "Side(name=$name)"
}
