package com.dramevik.capturesdk

import android.content.UriMatcher
import android.net.Uri

/**
 * Matcher resolving content uris to [ContentType] values.
 * @param authority base url used for matching.
 */
class UserTemplateUriMatcher(private val authority: String) {

    /**
     * Built on first resolve. "#" matches one numeric segment, so "users/42" resolves to
     * USER_SINGLE and "users" to USER.
     */
    private val uriMatcherLazy = lazy {
        UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(authority, "templates", ContentType.TEMPLATE.matchCode)
            addURI(authority, "templates/#", ContentType.TEMPLATE_SINGLE.matchCode)
            addURI(authority, "users", ContentType.USER.matchCode)
            addURI(authority, "users/#", ContentType.USER_SINGLE.matchCode)
        }
    }

    /**
     * Resolution method for resources types.
     *
     * @param uri content uri.
     * @return the matching [ContentType], or the first one when nothing matches.
     */
    fun resolveUriType(uri: Uri): ContentType {
        val match = uriMatcherLazy.value.match(uri)
        // Unmatched uris fall back to the first constant in declaration order.
        return ContentType.values().find { match == it.matchCode } ?: ContentType.values().first()
    }
}
