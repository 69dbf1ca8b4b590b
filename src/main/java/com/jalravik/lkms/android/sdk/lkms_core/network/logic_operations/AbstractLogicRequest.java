/*
 * Base for logic requests that binds each handler to the one LogicRequest value fixed at
 * construction, which RestEngine.getModule uses for matching.
 */
package com.jalravik.lkms.android.sdk.lkms_core.network.logic_operations;

import android.content.Context;

public abstract class AbstractLogicRequest<ResultType> implements ILogicRequest {

    private LogicRequest logicRequest = null;

    protected AbstractLogicRequest(LogicRequest logicRequest) {
        this.logicRequest = logicRequest;
    }

    @Override
    public LogicRequest getRequestType() {
        return this.logicRequest;
    }

    /**
     * Compares by reference and signals refusal by throwing IllegalArgumentException for any other
     * value, null included.
     */
    @Override
    public void canExecuteRequest(LogicRequest logicRequest) {
        if (this.logicRequest != logicRequest) {
            throw new IllegalArgumentException("Can't handle this request");
        }
    }

    /**
     * Empty here, so subclasses that call it do nothing unless they override it.
     */
    protected void cancelPreviousNetworkRequest(Context context) {
    }

}
