/*
 * MSCException subclass for an invalid license; its one constructor fixes code and message.
 */
package com.dramevik.capturesdk;

import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

public final class InvalidLicenseException2 extends MSCException {
    public InvalidLicenseException2() {
        super(-10, "Not a valid license");
    }
}
