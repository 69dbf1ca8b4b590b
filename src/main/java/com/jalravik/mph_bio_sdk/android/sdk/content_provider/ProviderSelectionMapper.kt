package com.jalravik.mph_bio_sdk.android.sdk.content_provider

import android.net.Uri
import com.dramevik.capturesdk.UserTemplateUriMatcher

/**
 * Simple mapping from [Uri] to [Pair]<"templates"/"users", [String]?> according
 * to URI logical type (template URI, row of template URI, user URI, row of user URI).
 */
class ProviderSelectionMapper(val uriMatcher : UserTemplateUriMatcher) : (Uri, String?) -> Pair<String, String?> {
    /**
     * Table URIs pass the selection through unchanged; row URIs combine it through
     * BioStoreProvider.selectionForUri. Unknown URIs throw IllegalArgumentException.
     */
    override fun invoke(uri: Uri, selection: String?) = when (uriMatcher.resolveUriType(uri)) {
        UserTemplateUriMatcher.TEMPLATES -> Pair("templates", selection)
        UserTemplateUriMatcher.TEMPLATES_ID ->
            Pair("templates", BioStoreProvider.selectionForUri(uri, selection))
        UserTemplateUriMatcher.USERS -> Pair("users", selection)
        UserTemplateUriMatcher.USERS_ID ->
            Pair("users", BioStoreProvider.selectionForUri(uri, selection))
        else -> throw IllegalArgumentException("Unsupported URI: $uri")
    }
}
