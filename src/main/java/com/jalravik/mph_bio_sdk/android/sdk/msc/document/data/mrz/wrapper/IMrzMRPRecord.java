package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper;

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMrzRecord;

/** Machine-readable passport record, with its personal number. */
public interface IMrzMRPRecord extends IMrzRecord {
    String getPersonalNumber();
}
