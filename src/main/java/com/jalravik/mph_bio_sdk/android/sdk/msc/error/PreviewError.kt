/*
 * Sealed base for preview errors; every subtype must supply a message.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.error

sealed class PreviewError(val message: String)
