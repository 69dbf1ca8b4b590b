/*
 * Keeps one process-wide list of logic requests, each a license operation that may span several
 * server calls, and picks the one that handles a LogicRequest value. Building it also creates or
 * fetches the NetworkEngine singleton with the same context. Network settings given here are
 * passed straight through to that engine. Callers get a handler from getModule and then call its
 * execute with a context and a Bundle of parameters.
 */
package com.jalravik.lkms.android.sdk.lkms_core.network;

import android.content.Context;

import com.jalravik.lkms.android.sdk.lkms_core.network.logic_operations.ILogicRequest;
import com.jalravik.lkms.android.sdk.lkms_core.network.logic_operations.LogicRequest;
import com.jalravik.lkms.android.sdk.lkms_core.network.logic_operations.LogicRequestCreateLicense;
import com.jalravik.lkms.android.sdk.lkms_core.network.logic_operations.LogicRequestCreateLicenseV3;
import com.jalravik.lkms.android.sdk.lkms_core.network.logic_operations.LogicRequestCreateLicenseWithApiKey;
import com.jalravik.lkms.android.sdk.lkms_core.network.logic_operations.LogicRequestRenewLicenseV3;

import java.util.ArrayList;
import java.util.NoSuchElementException;

public class RestEngine {

    /**
     * Shared by every caller once created; getInstance never replaces it.
     */
    protected static RestEngine instance = null;
    protected Context context = null;
    protected NetworkEngine networkEngine = null;
    protected ArrayList<ILogicRequest> logicRequests = null;

    protected RestEngine(Context context) {
        this.context = context;
        this.networkEngine = NetworkEngine.getInstance(context);
        this.logicRequests = new ArrayList<>();
        this.initRequests();
    }

    /**
     * Only the context from the first call is kept; later calls return the existing instance
     * unchanged.
     */
    public static RestEngine getInstance(Context context) {
        if (instance == null) {
            instance = new RestEngine(context);
        }

        return instance;
    }

    public void setNetworkSettings(INetworkSettings settings) {
        this.networkEngine.setNetworkSettings(settings);
    }

    /**
     * Goes through NetworkEngine.getInstance rather than the stored field; once built, both refer
     * to the same singleton.
     */
    protected void cancelPreviousNetworkRequest() {
        NetworkEngine.getInstance(this.context).cancelAllRequest();
    }

    protected NetworkEngine getNetworkEngine() {
        return this.networkEngine;
    }

    /**
     * The order of these adds is the lookup order. LogicRequestCreateLicenseWithApiKey extends
     * LogicRequestCreateLicense, but each is built with its own request value, so they accept
     * different requests.
     */
    protected void initRequests() {
        this.logicRequests.add(new LogicRequestCreateLicense());
        this.logicRequests.add(new LogicRequestCreateLicenseWithApiKey());
        this.logicRequests.add(new LogicRequestCreateLicenseV3());
        this.logicRequests.add(new LogicRequestRenewLicenseV3());
    }

    /**
     * Returns the first handler whose canExecuteRequest does not throw. For AbstractLogicRequest
     * subclasses that is the one whose stored value is the same reference as request. If none
     * accept, NoSuchElementException is thrown.
     */
    public ILogicRequest getModule(LogicRequest request) {
        for (ILogicRequest currentRequest : this.logicRequests) {
            try {
                currentRequest.canExecuteRequest(request);
                return currentRequest;
            } catch (Exception exception) {
                // We don't care, cause this is not the right request !
            }
        }

        throw new NoSuchElementException("Not logic request module available for this request: " + request);
    }
}
