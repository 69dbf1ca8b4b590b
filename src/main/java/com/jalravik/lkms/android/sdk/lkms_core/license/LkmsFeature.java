package com.jalravik.lkms.android.sdk.lkms_core.license;

import java.util.Date;

/**
 * A feature an LKMS licence grants, with the date it expires.
 */
public class LkmsFeature {

    private final String name;
    private final Date expirationDate;

    public LkmsFeature(String name, Date expirationDate) {
        this.name = name;
        this.expirationDate = expirationDate;
    }

    public String getName() {
        return name;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }
}
