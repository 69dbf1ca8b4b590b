package com.jalravik.mph_bio_sdk.android.sdk.msc.listeners;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.IAuthenticationResult;

/** Told whether captured fingers match the reference of an authentication capture. */
public interface BioCaptureAuthenticationListener {
    void onAuthenticationResult(IAuthenticationResult authenticationResult);
}
