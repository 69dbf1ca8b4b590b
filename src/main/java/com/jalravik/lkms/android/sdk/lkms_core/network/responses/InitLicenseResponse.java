/*
 * Carries an init answer in a bundle under PARAM_INIT_LICENSE_RESPONSE. InitLicenseModule builds
 * it from the server's id and decoded data, and the Parcelable creator rebuilds it on the reading
 * side.
 */
package com.jalravik.lkms.android.sdk.lkms_core.network.responses;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The licence server's answer to an init request: the licence id and the data the activation
 * request is built from.
 */
public class InitLicenseResponse implements Parcelable {

    private final String id;
    private final byte[] data;

    public InitLicenseResponse(String id, byte[] data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public int describeContents() {
        // Zero, since the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is written first and then the data, the order createFromParcel reads them back; a
        // null array is restored as null.
        dest.writeString(id);
        dest.writeByteArray(data);
    }

    public static final Creator<InitLicenseResponse> CREATOR = new Creator<InitLicenseResponse>() {
        @Override
        public InitLicenseResponse createFromParcel(Parcel in) {
            return new InitLicenseResponse(in.readString(), in.createByteArray());
        }

        @Override
        public InitLicenseResponse[] newArray(int size) {
            return new InitLicenseResponse[size];
        }
    };
}
