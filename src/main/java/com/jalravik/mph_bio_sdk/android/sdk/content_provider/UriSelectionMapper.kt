/*
 * Maps a provider URI and the caller's selection to the target table name, "templates" or "users",
 * and the selection to apply, so it can be used as a function value.
 */
package com.jalravik.mph_bio_sdk.android.sdk.content_provider

import android.net.Uri
import com.dramevik.capturesdk.ContentType
import com.dramevik.capturesdk.UserTemplateUriMatcher

/**
 * Simple mapping of [Uri] and [String]? selection to
 * [Pair]<"templates"/"users", [String]?>.
 */
class UriSelectionMapper(val uriMatcher: UserTemplateUriMatcher) :
    (Uri, String?) -> Pair<String, String?> {
    override fun invoke(uri: Uri, selection: String?): Pair<String, String?> {
        return when (uriMatcher.resolveUriType(uri)) {
            ContentType.TEMPLATE -> Pair("templates", selection)
            ContentType.TEMPLATE_SINGLE -> {
                // Single-row URIs delegate to BioStoreProvider.idSelection, which gets both the
                // URI and the caller's selection to combine.
                Pair("templates", BioStoreProvider.idSelection(uri, selection))
            }
            ContentType.USER -> Pair("users", selection)
            ContentType.USER_SINGLE -> {
                Pair("users", BioStoreProvider.idSelection(uri, selection))
            }
            else -> throw IllegalArgumentException("Unsupported URI: $uri")
        }
    }
}
