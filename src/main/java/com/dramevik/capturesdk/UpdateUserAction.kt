/*
 * Callable that writes the given user to the bio store database through the ContentResolver and
 * returns the update call's result, typed as Any?.
 */
package com.dramevik.capturesdk

import android.content.ContentResolver

import com.jalravik.mph_bio_sdk.android.sdk.content_provider.IMorphoBioStoreDB
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.helper.IUser

class UpdateUserAction(private val db: IMorphoBioStoreDB, private val resolver: ContentResolver, private val user: IUser): () -> Any? {
    override fun invoke(): Any? {
        return db.updateUser(resolver, user)
    }
}
