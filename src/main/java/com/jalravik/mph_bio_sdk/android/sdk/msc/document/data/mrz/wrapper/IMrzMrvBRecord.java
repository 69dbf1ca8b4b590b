package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper;

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMrzRecord;

/** MRZ record with an optional data field. */
public interface IMrzMrvBRecord extends IMrzRecord {
    String getOptional();
}
