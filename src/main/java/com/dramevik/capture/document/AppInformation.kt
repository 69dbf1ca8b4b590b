/*
 * Plain data holder for an app's identifier, display name, version and build.
 */
package com.dramevik.capture.document

data class AppInformation(
    val id: String,
    val name: String,
    val version: String,
    val build: String
)
