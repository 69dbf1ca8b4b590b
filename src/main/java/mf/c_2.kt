/*
 * Packs a time count into one Long whose lowest bit tags the unit, then passes it to a_2.s. h and
 * i choose nanoseconds or milliseconds for a value given in a DurationUnit. a and b expose the raw
 * packers, and c multiplies milliseconds by one million.
 */
@file:JvmName("c_2")

package mf

import if_.f_2
import if_.g_2

internal fun a(rawTicks: Long, delta: Int): Long {
    return d(rawTicks, delta)
}

internal fun b(rawTicks: Long): Long {
    return e(rawTicks)
}

internal fun c(millis: Long): Long {
    return g(millis)
}

// The lowest bit of the encoded value marks the unit: 0 for nanoseconds, 1 for milliseconds.
private fun d(base: Long, delta: Int): Long {
    // Shifting base left one bit frees the lowest bit for delta; for example, base 5 with delta 1
    // gives 11.
    return a_2.s((base shl 1) + delta)
}

private fun e(rawValue: Long): Long {
    return a_2.s((rawValue shl 1) + 1L)
}

private fun f(rawValue: Long): Long {
    return a_2.s(rawValue shl 1)
}

private fun g(millis: Long): Long {
    return millis * 1000000
}

fun h(value: Int, unit: DurationUnit): Long {
    // Enum order decides the path: units up to SECONDS are converted straight to nanoseconds with
    // low bit 0, and larger units go through the check in i.
    return if (unit <= DurationUnit.SECONDS) {
        f(b(value.toLong(), unit, DurationUnit.NANOSECONDS))
    } else {
        i(value.toLong(), unit)
    }
}

fun i(value: Long, unit: DurationUnit): Long {
    // The fixed nanosecond limit is converted into the caller's unit, so value can be compared
    // without converting it first.
    val thresholdNanos = b(
        4611686018426999999L,  DurationUnit.NANOSECONDS, unit)
    return if (f_2(-thresholdNanos, thresholdNanos).m(value)) {
        f(b(value,
            unit,
            DurationUnit.NANOSECONDS
        ))
    } else {
        // Outside the nanosecond range the value is kept as clamped milliseconds.
        val clippedMillis = g_2.h(
            a(value,
                unit,
                DurationUnit.MILLISECONDS
            ),
            -4611686018427387903L,
            4611686018427387903L
        )
        // With the upper bound given to g_2.h, (4611686018427387903 shl 1) + 1 is exactly
        // Long.MAX_VALUE.
        e(clippedMillis)
    }
}
