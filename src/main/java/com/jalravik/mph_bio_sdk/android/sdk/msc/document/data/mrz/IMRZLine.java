package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz;

import android.os.Parcelable;

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocLevel;

/** One MRZ line read by the engine: its number, rank, text and confidence level. */
public interface IMRZLine extends Parcelable {
    int getLineNumber();

    void setLineNumber(int lineNumber);

    int getConsorank();

    void setConsorank(int consorank);

    String getText();

    void setText(String text);

    DocLevel getDocLevel();

    void setDocLevel(DocLevel docLevel);
}
