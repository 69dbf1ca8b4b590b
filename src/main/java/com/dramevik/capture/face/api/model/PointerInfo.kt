package com.dramevik.capture.face.api.model

/**
 * Pointer position; show = false by default if param is not handed over.
 */
class PointerInfo(x: Int, y: Int, show: Boolean = false) : Point(x, y, show)
