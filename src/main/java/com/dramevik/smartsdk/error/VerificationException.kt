package com.dramevik.smartsdk.error

/**
 * The server did not accept a signed message: its signature does not match, or it could not be read.
 */
class VerificationException : Exception("Verification failed")
