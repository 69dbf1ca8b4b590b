/*
 * A ScanningResults variant carrying an error's name and description strings.
 */
package com.dramevik.biometrics.scanner

data class RemoteError(val errorName: String, val errorDescription: String) : ScanningResults()
