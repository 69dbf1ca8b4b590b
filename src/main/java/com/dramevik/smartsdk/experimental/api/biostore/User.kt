/*
 * Pairs a user's UUID with a name; equality compares both fields.
 */
package com.dramevik.smartsdk.experimental.api.biostore

import java.util.UUID

data class User(
    val id: UUID,
    val name: String
)
