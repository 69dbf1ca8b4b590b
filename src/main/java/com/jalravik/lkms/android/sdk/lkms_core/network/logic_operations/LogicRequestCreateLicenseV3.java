/*
 * Creates a license with a single server call. The URL, API key and profile id from the Bundle go
 * into a CreateLicenseV3Module built for this call, and the license is assembled from its reply.
 * The returned license always has status ACTIVE and uses the reply data as its key bytes. Failed
 * parameter or reply checks surface as LkmsServiceException with the cause attached.
 */
package com.jalravik.lkms.android.sdk.lkms_core.network.logic_operations;

import android.content.Context;
import android.os.Bundle;

import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsServiceException;
import com.jalravik.lkms.android.sdk.lkms_core.license.ILkmsLicense;
import com.jalravik.lkms.android.sdk.lkms_core.license.LicenseStatus;
import com.jalravik.lkms.android.sdk.lkms_core.license.LkmsLicense;
import com.jalravik.lkms.android.sdk.lkms_core.network.modules.CreateLicenseV3Module;
import com.jalravik.lkms.android.sdk.lkms_core.network.responses.ActivationLicenseResponse;

import lombok.SneakyThrows;

public class LogicRequestCreateLicenseV3 extends AbstractLogicRequest<ILkmsLicense> {

    public LogicRequestCreateLicenseV3() {
        super(LogicRequest.CREATE_LICENSE_V3);
    }

    public LogicRequestCreateLicenseV3(LogicRequest logicRequest) {
        super(logicRequest);
    }

    @Override
    @SneakyThrows
    public ILkmsLicense execute(Context context, Bundle extras) {

        try {
            // extras.get only tests for a non-null value of any type. getString below returns null
            // if that value is not a String, and the null then reaches the module.
            if (extras.get("PARAM_URL") == null) {
                throw new IllegalArgumentException("You must add the key: PARAM_URL");
            }

            if (extras.get("PARAM_APIKEY") == null) {
                throw new IllegalArgumentException("You must add the key: PARAM_APIKEY");
            }

            if (extras.get("PARAM_PROFILE_ID") == null) {
                throw new IllegalArgumentException("You must add the key: PARAM_PROFILE_ID");
            }

            String profileId = extras.getString("PARAM_PROFILE_ID");
            // The module takes its inputs through its constructor, so execute receives no Bundle.
            ActivationLicenseResponse activationLicenseResponse =
                    new CreateLicenseV3Module(extras.getString("PARAM_URL"),extras.getString("PARAM_APIKEY"), profileId).execute(context, null).
                            getParcelable("PARAM_ACTIVATION_LICENSE_RESPONSE");


            // A null reply, data or id becomes IllegalArgumentException and is then wrapped as
            // LkmsServiceException.
            if (activationLicenseResponse == null || activationLicenseResponse.getData() == null || activationLicenseResponse.getId() == null) {
                throw new IllegalArgumentException("activationLicenseResponse is invalid");
            }

            // The status is fixed to ACTIVE rather than read from the reply.
            return new LkmsLicense(activationLicenseResponse.getId(),profileId,LicenseStatus.ACTIVE, activationLicenseResponse.getData());

        } catch (IllegalArgumentException exception) {
            throw new LkmsServiceException("Unable to retrieve a valid license", exception);
        }

    }
}
