/*
 * Holds one shared profile id that reads "NOT_ACTIVATED" until setProfileID replaces it.
 */
package com.dramevik.common.capturesdk.core.license.internal

/**
 * Class which stores profile id
 */
internal object ProfileInfoHolder {

    private const val DEFAULT_PROFILE_ID_VALUE = "NOT_ACTIVATED"

    var profileId: String = DEFAULT_PROFILE_ID_VALUE
        private set

    internal fun setProfileID(id: String) {
        profileId = id
    }
}
