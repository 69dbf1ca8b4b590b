package com.jalravik.lkms.android.sdk.lkms_core.network.modules;

/**
 * The licence-server calls NetworkEngine dispatches.
 */
public enum NetworkRequest {
    INIT_LICENSE,
    ACTIVATE_LICENSE,
    ACTIVATION_DATA_WITH_APIKEY
}
