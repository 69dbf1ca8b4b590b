package com.jalravik.mph_bio_sdk.android.sdk.licence.error

import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException

/**
 * This exception is thrown when the license is expired.
 *
 * @param message the license error message
 */
class LicenseExpiredException(message: String) : LkmsException(message)
