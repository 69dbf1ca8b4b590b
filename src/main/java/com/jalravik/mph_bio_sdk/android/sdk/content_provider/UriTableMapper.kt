/*
 * Resolves a table URI to its table name and to the store content URI taken from the matching
 * contract, so callers can redirect a request to the store table.
 */
package com.jalravik.mph_bio_sdk.android.sdk.content_provider

import android.net.Uri
import com.dramevik.capturesdk.TemplatesUri
import com.dramevik.capturesdk.ContentType
import com.dramevik.capturesdk.UserTemplateUriMatcher
import com.dramevik.capturesdk.UsersUri

/**
 * Simple mapper from [Uri] to [Pair]<"templates"/"users", [Uri]> of the table's content URI.
 */
class UriTableMapper(
    val uriMatcher: UserTemplateUriMatcher,
    val templatesContract: TemplatesUri,
    val usersContract: UsersUri
) : (Uri) -> Pair<String, Uri> {
    override fun invoke(uri: Uri) = when (uriMatcher.resolveUriType(uri)) {
        ContentType.TEMPLATE -> Pair("templates", templatesContract.store.contentUri)
        // Only table-level types are accepted; single-row template or user URIs fall to the else
        // branch and throw IllegalArgumentException.
        ContentType.USER -> Pair("users", usersContract.store.contentUri)
        else -> throw IllegalArgumentException("Unsupported URI: $uri")
    }
}
