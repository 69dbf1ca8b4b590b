/*
 * Keeps one process-wide holder of the network modules that each carry out a single server call,
 * and picks the module that accepts a given NetworkRequest. The first getInstance call builds the
 * instance and fills the module list. Settings given to setNetworkSettings are pushed to every
 * module in that list. Logic requests fetch a module through getModule and then call its execute
 * with a context and a Bundle.
 */
package com.jalravik.lkms.android.sdk.lkms_core.network;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.jalravik.lkms.android.sdk.lkms_core.network.modules.ActivateLicenseModule;
import com.jalravik.lkms.android.sdk.lkms_core.network.modules.ActivationDataWithApiKeyModule;
import com.jalravik.lkms.android.sdk.lkms_core.network.modules.IGenericNetworkModule;
import com.jalravik.lkms.android.sdk.lkms_core.network.modules.InitLicenseModule;
import com.jalravik.lkms.android.sdk.lkms_core.network.modules.NetworkRequest;

import java.util.ArrayList;

public class NetworkEngine {

    /**
     * Shared by every caller once created; getInstance never replaces it.
     */
    protected static NetworkEngine instance = null;
    protected Context context = null;
    protected ArrayList<IGenericNetworkModule> modules = null;

    private static final String TAG = NetworkEngine.class.getSimpleName();

    /**
     * The list must exist before initiateNetworkModules adds to it.
     */
    protected NetworkEngine(Context context) {
        this.context = context;
        this.modules = new ArrayList<>();
        this.initiateNetworkModules();
    }

    /**
     * Only the context from the first call is kept; later calls return the existing instance and
     * ignore their argument.
     */
    public static NetworkEngine getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkEngine(context);
        }

        return instance;
    }

    public void setNetworkSettings(INetworkSettings settings) {
        for (IGenericNetworkModule currentModule : this.modules) {
            currentModule.setNetworkSettings(settings);
        }
    }

    public void cancelAllRequest() {
        Log.d(TAG, "canceling all network request");
    }

    /**
     * Modules are asked in list order. A module accepts by returning from canExecuteNetworkRequest
     * and refuses by throwing, so the first one that does not throw is returned. If none accept,
     * Resources.NotFoundException is thrown.
     */
    public IGenericNetworkModule getModule(NetworkRequest request) {
        for (IGenericNetworkModule currentModule : this.modules) {
            try {
                currentModule.canExecuteNetworkRequest(request);
                return currentModule;
            } catch (Exception exception) {
                // We don't care, cause this is not the right module !
            }
        }

        throw new Resources.NotFoundException("Not network module available for this request: " + request);
    }

    /**
     * The order of these adds is the order getModule tries them in.
     */
    protected void initiateNetworkModules() {
        this.modules.add(new InitLicenseModule());
        this.modules.add(new ActivateLicenseModule());
        this.modules.add(new ActivationDataWithApiKeyModule());
    }

}
