/*
 * Defers listing every user through the resolver until invoke runs; no UUID is needed.
 */
package com.dramevik.capturesdk

import android.content.ContentResolver
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.IMorphoBioStoreDB

class ListUsersAction(
    private val database: IMorphoBioStoreDB,
    private val resolver: ContentResolver,
) : () -> Any? {
    override fun invoke(): Any? = database.listUsers(resolver)
}
