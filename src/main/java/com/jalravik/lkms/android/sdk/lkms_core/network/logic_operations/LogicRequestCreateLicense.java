/*
 * Obtains a license in two server round trips. The activation data from the Bundle goes through an
 * a_2 object to produce the first request body, which the INIT_LICENSE module sends. The reply
 * data goes back into the same object, together with the device's Android ID and the app's package
 * name, to build the second body, which the ACTIVATE_LICENSE module sends. The activation reply
 * then yields the license key, and the result is an LkmsLicense with the server's id and status.
 * Both calls reuse PARAM_URL from the incoming Bundle.
 */
package com.jalravik.lkms.android.sdk.lkms_core.network.logic_operations;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException;
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsServiceException;
import com.jalravik.lkms.android.sdk.lkms_core.license.ILkmsLicense;
import com.jalravik.lkms.android.sdk.lkms_core.license.LkmsLicense;
import com.jalravik.lkms.android.sdk.lkms_core.network.NetworkEngine;
import com.jalravik.lkms.android.sdk.lkms_core.network.modules.NetworkRequest;
import com.jalravik.lkms.android.sdk.lkms_core.network.responses.ActivationLicenseResponse;
import com.jalravik.lkms.android.sdk.lkms_core.network.responses.InitLicenseResponse;

import id.a_2;

import java.security.GeneralSecurityException;

import jd.d_2;
import lombok.SneakyThrows;

public class LogicRequestCreateLicense extends AbstractLogicRequest<ILkmsLicense> {

    public LogicRequestCreateLicense() {
        super(LogicRequest.CREATE_LICENSE);
    }

    /**
     * Lets subclasses bind another request value while reusing execute, as
     * LogicRequestCreateLicenseWithApiKey does.
     */
    public LogicRequestCreateLicense(LogicRequest logicRequest) {
        super(logicRequest);
    }

    @Override
    @SneakyThrows
    public ILkmsLicense execute(Context context, Bundle extras) {
        // This check sits outside the try, so a missing key escapes as a plain
        // IllegalArgumentException instead of being wrapped below.
        if (!extras.containsKey("PARAM_ACTIVATION_DATA")) {
            throw new IllegalArgumentException("You must add the key: PARAM_ACTIVATION_DATA");
        }

        this.cancelPreviousNetworkRequest(context);

        byte[] activationData = extras.getByteArray("PARAM_ACTIVATION_DATA");

        try {
            if (activationData == null) {
                throw new IllegalArgumentException("activationData is invalid");
            }

            // Both request bodies and the final key come from this object and eActivationData, so
            // both must live for the whole method.
            a_2 activationDataDeserialized = new a_2(new d_2());
            jd.a_2 eActivationData = activationDataDeserialized.i(activationData);
            byte[] c = activationDataDeserialized.f(eActivationData);

            Bundle initLicenseExtra = new Bundle();
            initLicenseExtra.putString("PARAM_URL", extras.getString("PARAM_URL"));
            initLicenseExtra.putByteArray("PARAM_INIT_LICENSE_REQUEST", c);

            InitLicenseResponse initLicenseResponse =
                    NetworkEngine.getInstance(context).
                            getModule(NetworkRequest.INIT_LICENSE).
                            execute(context, initLicenseExtra).
                            getParcelable("PARAM_INIT_LICENSE_RESPONSE");

            // The reply must carry both data and id. A missing part is raised as
            // IllegalArgumentException, which the catch below turns into LkmsServiceException.
            if (initLicenseResponse == null || initLicenseResponse.getData() == null || initLicenseResponse.getId() == null) {
                throw new IllegalArgumentException("initLicenseResponse is invalid");
            }

            // This ID and the package name are turned into bytes with getBytes(), which uses the
            // platform default charset.
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String p = context.getApplicationContext().getApplicationInfo().packageName;

            activationDataDeserialized.h(eActivationData, initLicenseResponse.getData());
            byte[] d = activationDataDeserialized.g(eActivationData, id.getBytes(), p.getBytes());

            Bundle activationLicenseExtra = new Bundle();
            activationLicenseExtra.putString("PARAM_URL", extras.getString("PARAM_URL"));
            activationLicenseExtra.putString("PARAM_LICENSE_ID", initLicenseResponse.getId());
            activationLicenseExtra.putByteArray("PARAM_ACTIVATION_LICENSE_REQUEST", d);

            ActivationLicenseResponse activationLicenseResponse =
                    NetworkEngine.getInstance(context).
                            getModule(NetworkRequest.ACTIVATE_LICENSE).
                            execute(context, activationLicenseExtra).
                            getParcelable("PARAM_ACTIVATION_LICENSE_RESPONSE");

            if (activationLicenseResponse == null || activationLicenseResponse.getData() == null || activationLicenseResponse.getId() == null) {
                throw new IllegalArgumentException("activationLicenseResponse is invalid");
            }

            byte[] licenseKey = activationDataDeserialized.d(eActivationData, activationLicenseResponse.getData());
            // The profile id is taken from the activation data and decoded with the default
            // charset.
            String profileId = new String(eActivationData.d());

            ILkmsLicense generatedLicense = new LkmsLicense(activationLicenseResponse.getId(), profileId, activationLicenseResponse.getStatus(), licenseKey);

            return generatedLicense;

        } catch (GeneralSecurityException | IllegalArgumentException exception) {
            // This branch covers invalid input, invalid replies and security failures, and it
            // attaches no cause.
            throw new LkmsServiceException("Unable to retrieve a valid license");
        } catch (ld.a_2 ergonException) {
            // The message and cause of the ld.a_2 exception carry over into LkmsException. Other
            // runtime exceptions, such as Resources.NotFoundException from getModule, pass through
            // unchanged.
            throw new LkmsException(ergonException.getMessage(), ergonException.getCause());
        }

    }

}
