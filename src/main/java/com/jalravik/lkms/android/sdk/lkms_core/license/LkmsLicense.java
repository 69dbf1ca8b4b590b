package com.jalravik.lkms.android.sdk.lkms_core.license;

import java.util.ArrayList;
import java.util.List;

/**
 * A licence issued by the licence server. Its features are the ones the licence core found when it
 * verified the data; none until then.
 */
public class LkmsLicense implements ILkmsLicense {

    private final String id;
    private final String profileId;
    private final LicenseStatus status;
    private final byte[] data;
    private final List<LkmsFeature> features = new ArrayList<>();

    public LkmsLicense(String id, String profileId, LicenseStatus status, byte[] data) {
        this.id = id;
        this.profileId = profileId;
        this.status = status;
        this.data = data;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getProfileId() {
        return profileId;
    }

    @Override
    public LicenseStatus getStatus() {
        return status;
    }

    @Override
    public byte[] getData() {
        return data;
    }

    @Override
    public List<LkmsFeature> getFeatures() {
        return features;
    }
}
