/*
 * Wraps the bytes of one pixel. equals and hashCode are overridden to compare array contents,
 * because a data class would otherwise compare arrays by reference.
 */
package com.dramevik.common.capturesdk.core.uhdManagement.model

internal data class Pixel(
    val data: ByteArray
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Pixel

        if (!data.contentEquals(other.data)) return false

        return true
    }

    override fun hashCode(): Int {
        return data.contentHashCode()
    }
}
