/*
 * Maps a provider URI to the table it addresses plus a selection string: table URIs pass the
 * caller's selection through, while single-row URIs replace it with an _ID filter built from the
 * last path segment.
 */
package com.jalravik.mph_bio_sdk.android.sdk.content_provider

import android.net.Uri
import android.provider.BaseColumns
import com.dramevik.capturesdk.ContentType
import com.dramevik.capturesdk.UserTemplateUriMatcher

/**
 * Mapping not only by Uri type [ContentType.TEMPLATE]/[ContentType.USER],
 * but also restraining selection by object ID if mapped URI is not table URI.
 */
class UriIdSelectionMapper( val uriMatcher : UserTemplateUriMatcher) :
    (Uri, String?) -> Pair<String, String?> {
    override fun invoke(uri: Uri, selection: String?): Pair<String, String?> {
        return when (uriMatcher.resolveUriType(uri)) {
            ContentType.TEMPLATE -> Pair("templates", selection)
            ContentType.TEMPLATE_SINGLE -> {
                // The caller's selection is dropped here; for example, a templates row URI ending
                // in 42 yields Pair("templates", "_id=42").
                Pair("templates", idSelection(uri))
            }
            ContentType.USER -> Pair("users", selection)
            ContentType.USER_SINGLE -> {
                Pair("users", idSelection(uri))
            }
            else -> throw IllegalArgumentException("Unsupported URI: $uri")
        }
    }

    private fun idSelection(uri: Uri): String {
        // A missing or non-Long last segment such as "abc" raises IllegalArgumentException, which
        // keeps the id in the filter numeric.
        val id = uri.lastPathSegment?.toLongOrNull()
            ?: throw IllegalArgumentException("Unsupported URI: $uri")
        return "${BaseColumns._ID}=$id"
    }
}
