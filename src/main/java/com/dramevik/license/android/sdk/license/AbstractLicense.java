package com.dramevik.license.android.sdk.license;

import java.util.ArrayList;
import java.util.List;

/**
 * Values shared by the three kinds of licence. The features are the ones the licence core found
 * when it verified the licence data; a licence read back from the store has none until then.
 */
public abstract class AbstractLicense implements ILicense {

    private final String id;
    private final String profileId;
    private final LicenseStatus status;
    private final byte[] data;
    private final LicenseType type;
    private final List<Feature> features = new ArrayList<>();

    protected AbstractLicense(String id, String profileId, LicenseStatus status, byte[] data, LicenseType type) {
        this.id = id;
        this.profileId = profileId;
        this.status = status;
        this.data = data;
        this.type = type;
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
    public LicenseType getType() {
        return type;
    }

    @Override
    public List<Feature> getFeatures() {
        return features;
    }
}
