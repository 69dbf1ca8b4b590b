/*
 * Licence of type MPAAS. It carries no profile id and refuses a null id or null data when it is
 * built.
 */
package com.dramevik.license.android.sdk.license;

import com.dramevik.license.android.sdk.exceptions.MPaaSRequestValidationFailureException;

/**
 * Licence issued by the licence server for a feature list.
 */
public class MPaaSLicense extends AbstractLicense {

    public MPaaSLicense(String id, LicenseStatus status, byte[] data) throws MPaaSRequestValidationFailureException {
        // The profile id is always null for this type. Only the LKMS licence keeps one.
        super(id, null, status, data, LicenseType.MPAAS);
        if (id == null || data == null) {
            throw new MPaaSRequestValidationFailureException("MPaaS licence needs an id and data");
        }
    }
}
