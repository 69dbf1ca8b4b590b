package com.dramevik.capturesdk

import android.content.UriMatcher

/**
 * Kinds of content uri of the biometric store, with their UriMatcher codes. UNKNOWN is first, so
 * an unmatched uri resolves to it.
 */
enum class ContentType(val matchCode: Int) {
    UNKNOWN(UriMatcher.NO_MATCH),
    TEMPLATE(0),
    TEMPLATE_SINGLE(1),
    USER(2),
    USER_SINGLE(3)
}
