/*
 * Sealed, Serializable base for scan outcomes passed to the view.
 */
package com.dramevik.biometrics.scanner

import java.io.Serializable

sealed class ScanningResults : Serializable
