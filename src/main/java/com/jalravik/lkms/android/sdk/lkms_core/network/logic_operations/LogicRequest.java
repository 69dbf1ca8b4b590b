package com.jalravik.lkms.android.sdk.lkms_core.network.logic_operations;

/**
 * The licence operations RestEngine dispatches.
 */
public enum LogicRequest {
    CREATE_LICENSE,
    CREATE_LICENSE_WITH_APIKEY,
    CREATE_LICENSE_V3,
    RENEW_LICENSE_V3
}
