package com.dramevik.capturesdk;

import com.dramevik.mrz.MrzRecord;
import com.dramevik.mrz.types.MrzDate;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMrzRecord;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper.Date;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper.MorphoMrzDocumentCode;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper.MorphoMrzDocumentFormat;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper.MorphoMrzSex;

import java.io.Serializable;

/**
 * A base class for all Morpho Mrz record wrappers.
 */
public class MrzRecordBase implements IMrzRecord, Serializable {

    /**
     * Shared by all wrappers; subclasses cast it to their own record type. Serializing this
     * wrapper also serializes record, so the record must be serializable too.
     */
    public final MrzRecord record;

    /**
     * Constructor.
     * @param record The MRZ record to be wrapped.
     */
    public MrzRecordBase(MrzRecord record) {
        // Stored as given, with no copy or null check; a null record makes every getter throw
        // NullPointerException.
        this.record = record;
    }

    /**
     * Get the first filler character of the document code of the MRZ record structure.
     * @return The first filler character of the document code.
     */
    @Override
    public final char getCode1() {
        return this.record.code1;
    }

    /**
     * Get the second filler character of the document code of the MRZ record structure.
     * @return The second filler character of the document code.
     */
    @Override
    public final char getCode2() {
        return this.record.code2;
    }

    /**
     * Get the date of birth of the MRZ record structure.
     * @return The wrapper of the date of birth of the MRZ record structure.
     */
    @Override
    public final Date getDateOfBirth() {
        MrzDate dateOfBirth = this.record.dateOfBirth;

        // A missing date gives null instead of a wrapper; a new Date is built on each call.
        if (dateOfBirth != null) {
            return new Date(dateOfBirth);
        }

        return null;
    }

    /**
     * Get the document format of the MRZ record structure.
     * @return The document format of the MRZ record structure.
     */
    @Override
    public final MorphoMrzDocumentFormat getDocumentFormat() {
        // Mapping of the raw format value is left to MorphoMrzDocumentFormat.getEnum.
        return MorphoMrzDocumentFormat.getEnum(this.record.format);
    }

    /**
     * The documentNumber record of the MRZ record structure.
     * @return documentNumber The documentNumber record of the MRZ record structure.
     */
    @Override
    public final String getDocumentNumber() {
        return this.record.documentNumber;
    }

    /**
     * Get the document code of the MRZ record structure.
     * @return The document code of the MRZ record structure.
     */
    @Override
    public final MorphoMrzDocumentCode getDocumentType() {
        // Mapping of the raw code value is left to MorphoMrzDocumentCode.getEnum.
        return MorphoMrzDocumentCode.getEnum(this.record.code);
    }

    /**
     * Get the expiration date of the MRZ record structure.
     * @return The wrapper of the expiration date of the MRZ record structure.
     */
    @Override
    public final Date getExpirationDate() {
        MrzDate expirationDate = this.record.expirationDate;

        // Same rule as getDateOfBirth: no expiration date gives null.
        if (expirationDate != null) {
            return new Date(expirationDate);
        }

        return null;
    }

    /**
     * The givenNames record of the MRZ record structure
     * @return givenNames  The givenNames record of the MRZ record structure
     */
    @Override
    public final String getGivenNames() {
        return this.record.givenNames;
    }

    /**
     * The issuing country informations record of the MRZ record structure
     * @return The issuing country informations record of the MRZ record structure
     */
    @Override
    public final String getIssuingCountry() {
        return this.record.issuingCountry;
    }

    /**
     * The nationality informations record of the MRZ record structure.
     * @return The nationality informations record of the MRZ record structure.
     */
    @Override
    public final String getNationality() {
        return this.record.nationality;
    }

    /**
     * Get the sex informations of the MRZ record structure.
     * @return The sex informations of the MRZ record structure.
     */
    @Override
    public final MorphoMrzSex getSex() {
        // Mapping of the raw sex value is left to MorphoMrzSex.getEnum.
        return MorphoMrzSex.getEnum(this.record.sex);
    }

    /**
     * Get the surname informations of the MRZ record structure.
     * @return The surname informations of the MRZ record structure.
     */
    @Override
    public final String getSurname() {
        return this.record.surname;
    }

}
