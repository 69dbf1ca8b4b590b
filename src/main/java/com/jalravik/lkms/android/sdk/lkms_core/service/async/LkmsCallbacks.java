package com.jalravik.lkms.android.sdk.lkms_core.service.async;

import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException;

/**
 * What an asynchronous licence-client call reports on the main thread.
 */
public interface LkmsCallbacks<T> {

    void onPreExecute();

    void onSuccess(T result);

    void onError(LkmsException e);

    void onCancelled();
}
