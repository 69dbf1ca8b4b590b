/*
 * Packages adding one user to the biometric store as a no-argument function that writes through
 * the given ContentResolver and returns that user's UUID.
 */
package com.dramevik.capturesdk

import android.content.ContentResolver
import java.util.UUID
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.IMorphoBioStoreDB
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.helper.IUser

class AddUserAction(
    private val db: IMorphoBioStoreDB,
    private val resolver: ContentResolver,
    private val user: IUser
) : () -> UUID {
    override fun invoke(): UUID {
        db.addUser(resolver, user)
        return user.uuid
    }

}
