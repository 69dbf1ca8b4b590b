/*
 * Read-only view of the fields parsed from an MRZ. The wrapper interfaces extend it with the
 * optional or personal-number fields that particular document formats carry.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz;

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper.Date;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper.MorphoMrzDocumentCode;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper.MorphoMrzDocumentFormat;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper.MorphoMrzSex;

/** Fields parsed from a document's MRZ. */
public interface IMrzRecord {
    char getCode1();

    char getCode2();

    /**
     * Dates come as the wrapper package's Date type, not java.util.Date.
     */
    Date getDateOfBirth();

    Date getExpirationDate();

    MorphoMrzDocumentFormat getDocumentFormat();

    MorphoMrzDocumentCode getDocumentType();

    MorphoMrzSex getSex();

    String getDocumentNumber();

    String getGivenNames();

    String getIssuingCountry();

    String getNationality();

    String getSurname();
}
