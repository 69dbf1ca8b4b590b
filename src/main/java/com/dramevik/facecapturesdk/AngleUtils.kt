/*
 * Float helpers that convert radians to degrees and round to two decimals.
 */
package com.dramevik.facecapturesdk

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Converts radians to degrees
 */
fun Float.radiansToDegrees(): Float {
    return Math.toDegrees(this.toDouble()).toFloat()
}

fun Float.roundToTwoDecimals(): Float {
    // UK symbols keep '.' as the decimal separator so toFloat can parse the text; HALF_UP turns
    // 2.346 into 2.35.
    val format = DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.UK)).apply {
        roundingMode = RoundingMode.HALF_UP
    }

    return format.format(this).toFloat()
}
