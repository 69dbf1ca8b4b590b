/*
 * Callable that, when invoked, removes the user with the given UUID from the bio store database
 * through the supplied ContentResolver.
 */
package com.dramevik.capturesdk

import android.content.ContentResolver

import com.jalravik.mph_bio_sdk.android.sdk.content_provider.IMorphoBioStoreDB

import java.util.UUID

class RemoveUserAction(
    private val db: IMorphoBioStoreDB, private val resolver: ContentResolver, private val uuid: UUID
) : () -> Unit {
    override fun invoke() {
        db.removeUser(resolver, uuid)
    }
}
