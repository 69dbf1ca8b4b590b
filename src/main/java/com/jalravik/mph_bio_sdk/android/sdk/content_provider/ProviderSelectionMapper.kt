package com.jalravik.mph_bio_sdk.android.sdk.content_provider

import android.net.Uri
import com.dramevik.capturesdk.ContentType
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
        ContentType.TEMPLATE -> Pair("templates", selection)
        ContentType.TEMPLATE_SINGLE ->
            Pair("templates", BioStoreProvider.idSelection(uri, selection))
        ContentType.USER -> Pair("users", selection)
        ContentType.USER_SINGLE ->
            Pair("users", BioStoreProvider.idSelection(uri, selection))
        else -> throw IllegalArgumentException("Unsupported URI: $uri")
    }
}
