/*
 * Width and height pair with orientation helpers. Portrait forms are made by swapping the two
 * dimensions, so uhd(false) gives 2160x3840.
 */
package com.dramevik.common.capturesdk.core.uhdManagement.model

data class Resolution(
    val width: Int,
    val height: Int
) {

    /**
     * Data-class equality compares both fields, so 3840x2160 and 2160x3840 both count as UHD; any
     * other size, including UNKNOWN, does not.
     */
    fun isUhd(): Boolean = this == UHD_LANDSCAPE || this == UHD_LANDSCAPE.toPortrait()

    fun toPortrait() = copy(width = height, height = width)

    companion object {
        private val FHD_LANDSCAPE = Resolution(width = 1920, height = 1080)
        private val UHD_LANDSCAPE = Resolution(width = 3840, height = 2160)

        fun fhd(isLandscape: Boolean): Resolution {
            return if (isLandscape) FHD_LANDSCAPE else FHD_LANDSCAPE.toPortrait()
        }

        fun uhd(isLandscape: Boolean): Resolution {
            return if (isLandscape) UHD_LANDSCAPE else UHD_LANDSCAPE.toPortrait()
        }

        val UNKNOWN = Resolution(0, 0)
    }
}
