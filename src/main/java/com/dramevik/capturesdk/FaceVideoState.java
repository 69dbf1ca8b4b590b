package com.dramevik.capturesdk;

import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.FaceVideoPassiveListener;

/**
 * Public mutable fields; starts with empty text and frameCount -1.
 */
public final class FaceVideoState {

    public String statusText = "";

    public int frameCount = -1;

    public FaceVideoPassiveListener listener;

}
