package com.dramevik.capturesdk

/**
 * Throws [IllegalArgumentException] with a message specific to the parameter if it is null.
 */
internal inline fun <T> checkNotNullParameter(value: T, dataName: String) {
    // The message is only built when the check fails.
    require(value != null) { "$dataName may not be null" }
}
