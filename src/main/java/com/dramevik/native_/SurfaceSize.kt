package com.dramevik.native_

/** Size of a media surface in pixels. */
data class SurfaceSize(val width: Int, val height: Int)
