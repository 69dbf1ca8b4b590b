package com.jalravik.lkms.android.sdk.lkms_core.license.manager.async;

import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException;

/**
 * What a licence helper's asynchronous call reports on the main thread.
 */
public interface BioSdkLicenceAsyncCallbacks<T> {

    void onPreExecute();

    void onSuccess(T result);

    void onError(LkmsException e);

    void onCancelled();
}
