package com.jalravik.lkms.android.sdk.lkms_core.network.logic_operations;

import android.content.Context;
import android.os.Bundle;

/**
 * One licence operation over the licence server.
 */
public interface ILogicRequest {

    LogicRequest getRequestType();

    /**
     * Throws when this object does not run the given operation.
     */
    void canExecuteRequest(LogicRequest logicRequest);

    Object execute(Context context, Bundle extras) throws Exception;
}
