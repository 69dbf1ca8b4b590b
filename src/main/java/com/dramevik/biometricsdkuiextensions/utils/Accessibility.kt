/*
 * Shortens text for TalkBack by turning each run of three dots into one period.
 */
package com.dramevik.biometricsdkuiextensions.utils

internal fun String.adjustTextToTalkBack(): String {
    return this.replaceThreeDotsWithOne()
}

private fun String.replaceThreeDotsWithOne(): String {
    // Matches are found left to right without overlap, so "...." becomes "..".
    return this.replace("...", ".")
}
