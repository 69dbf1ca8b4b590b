package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper;

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMrzRecord;

/** TD1 identity card record, with its two optional data fields. */
public interface IMrzMrtdTd1Record extends IMrzRecord {
    String getOptional();

    String getOptional_2();
}
