/*
 * Holds a content hash, a type and an optional version, and withVersion returns a copy that
 * carries a new version.
 */
package com.dramevik.capture.document

data class AdjudicationItem(
    val hash: String,
    val type: String,
    val version: String? = null
) {
    companion object {
        @JvmStatic
        fun withVersion(item: AdjudicationItem, version: String): AdjudicationItem {
            return AdjudicationItem(
                item.hash, item.type, version
            )
        }
    }
}
