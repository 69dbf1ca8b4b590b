/*
 * Describes one saved preview frame; width and height are the source frame's, not the stored
 * JPEG's.
 */
package com.dramevik.native_

import java.io.File

data class PreviewImage(val file: File, val timestamp: Long, val width: Int, val height: Int)
