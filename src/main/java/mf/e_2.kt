/*
 * Two helpers with identical bodies convert value from fromUnit to toUnit by calling convert on
 * toUnit.c() with fromUnit.c().
 */
@file:JvmName("e_2")

package mf

internal fun a(value: Long, fromUnit: DurationUnit, toUnit: DurationUnit): Long {
    return toUnit.c().convert(value, fromUnit.c())
}

internal fun b(value: Long, fromUnit: DurationUnit, toUnit: DurationUnit): Long {
    return toUnit.c().convert(value, fromUnit.c())
}
