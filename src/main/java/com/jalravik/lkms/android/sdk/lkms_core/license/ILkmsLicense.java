package com.jalravik.lkms.android.sdk.lkms_core.license;

import java.util.List;

/**
 * A licence issued by the licence server.
 */
public interface ILkmsLicense {

    String getId();

    String getProfileId();

    LicenseStatus getStatus();

    byte[] getData();

    List<LkmsFeature> getFeatures();
}
