package com.jalravik.lkms.android.sdk.lkms_core.network.modules;

import android.content.Context;
import android.os.Bundle;

import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException;
import com.jalravik.lkms.android.sdk.lkms_core.network.INetworkSettings;

import java.io.IOException;

/**
 * One licence-server call: its parameters and its response travel in bundles.
 */
public interface IGenericNetworkModule {

    void setNetworkSettings(INetworkSettings settings);

    /**
     * Throws when this module does not make the given call.
     */
    void canExecuteNetworkRequest(NetworkRequest request);

    Bundle execute(Context context, Bundle extras) throws IOException, LkmsException;
}
