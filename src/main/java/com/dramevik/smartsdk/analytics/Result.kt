package com.dramevik.smartsdk.analytics

/** Outcome of an operation, as reported to analytics. */
enum class Result {
    SUCCESS, FAILURE, SERVER_ANALYSIS
}
