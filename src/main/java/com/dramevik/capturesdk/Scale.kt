package com.dramevik.capturesdk

/**
 * An immutable pair of x and y floats with data-class value equality.
 */
internal data class Scale(val x: Float, val y: Float)
