/*
 * Adapts a French identity card MRZ record to IMrzFrenchIdCardRecord, adding the optional field to
 * the base wrapper.
 */
package com.dramevik.capturesdk;

import com.dramevik.mrz.MrzRecord;
import com.dramevik.mrz.records.FrenchIdCard;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper.IMrzFrenchIdCardRecord;

public final class FrenchIdRecord extends MrzRecordBase implements IMrzFrenchIdCardRecord {
    /**
     * Casts the stored record to FrenchIdCard, so a record of any other class throws
     * ClassCastException; MrzRecordFactory builds this class only for FRENCH_ID.
     */
    @Override
    public final String getOptional() {
        return ((FrenchIdCard)this.record).optional;
    }

    public FrenchIdRecord(MrzRecord record) {
        super(record);
    }
}
