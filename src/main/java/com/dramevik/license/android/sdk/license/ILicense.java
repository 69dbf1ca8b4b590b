package com.dramevik.license.android.sdk.license;

import java.util.List;

/**
 * A licence as the licence core and the licence store hold it.
 */
public interface ILicense {

    String getId();

    String getProfileId();

    LicenseStatus getStatus();

    byte[] getData();

    LicenseType getType();

    List<? extends Feature> getFeatures();
}
