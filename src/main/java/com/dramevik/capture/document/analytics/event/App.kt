/*
 * Holds the host app's package id, display label and version name.
 */
package com.dramevik.capture.document.analytics.event

internal data class App(
    val id: String,
    val name: String,
    val version: String,
)
