package com.dramevik.capturesdk;

import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.FaceVideoPassiveListener;

/**
 * Public mutable fields; starts with an empty lastOverlayStatus and lastProgress -1.
 */
public final class FaceVideoState {

    public String lastOverlayStatus = "";

    public int lastProgress = -1;

    public FaceVideoPassiveListener listener;

}
