/*
 * Licence of type LKMS. Unlike the MPSoft licence, it refuses a null id or null data when it is
 * built, and its profile id is kept as given.
 */
package com.dramevik.license.android.sdk.license;

import com.dramevik.license.android.sdk.exceptions.LkmsRequestValidationFailureException;

/**
 * Licence issued by the licence server for a profile.
 */
public class LkmsLicense extends AbstractLicense {

    public LkmsLicense(String id, String profileId, LicenseStatus status, byte[] data)
            throws LkmsRequestValidationFailureException {
        super(id, profileId, status, data, LicenseType.LKMS);
        // The check runs after super, so a failure leaves no usable licence. A null profileId or
        // status still passes.
        if (id == null || data == null) {
            throw new LkmsRequestValidationFailureException("LKMS licence needs an id and data");
        }
    }
}
