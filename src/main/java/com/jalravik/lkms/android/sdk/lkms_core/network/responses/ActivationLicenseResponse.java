/*
 * Carries an answer through a bundle: LicenseServerModule.activationResponse builds it from the
 * server's JSON, and Android's Parcelable mechanism writes and rebuilds it field by field.
 */
package com.jalravik.lkms.android.sdk.lkms_core.network.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalravik.lkms.android.sdk.lkms_core.license.LicenseStatus;

/**
 * The licence server's answer to an activation, create or renew request: the licence id, its data
 * and its status.
 */
public class ActivationLicenseResponse implements Parcelable {

    private final String id;
    private final byte[] data;
    private final LicenseStatus status;

    public ActivationLicenseResponse(String id, byte[] data, LicenseStatus status) {
        this.id = id;
        this.data = data;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public byte[] getData() {
        return data;
    }

    public LicenseStatus getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order createFromParcel reads them; reordering either side
        // would misread the parcel.
        dest.writeString(id);
        dest.writeByteArray(data);
        // The status travels as its enum name, and a null status stays null.
        dest.writeString(status == null ? null : status.name());
    }

    public static final Creator<ActivationLicenseResponse> CREATOR = new Creator<ActivationLicenseResponse>() {
        @Override
        public ActivationLicenseResponse createFromParcel(Parcel in) {
            String id = in.readString();
            // createByteArray gives null for an array written as null, so missing data survives
            // the trip.
            byte[] data = in.createByteArray();
            String status = in.readString();
            // A name that is not a LicenseStatus constant makes valueOf throw
            // IllegalArgumentException.
            return new ActivationLicenseResponse(id, data, status == null ? null : LicenseStatus.valueOf(status));
        }

        @Override
        public ActivationLicenseResponse[] newArray(int size) {
            return new ActivationLicenseResponse[size];
        }
    };
}
