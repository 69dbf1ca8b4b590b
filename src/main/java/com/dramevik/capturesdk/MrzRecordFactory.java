/*
 * Wraps an MrzRecord in the IMrzRecord implementation chosen by its format, falling back to
 * MrzRecordBase for formats without their own wrapper.
 */
package com.dramevik.capturesdk;

import com.dramevik.mrz.MrzRecord;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMrzRecord;

public final class MrzRecordFactory {
    public static IMrzRecord create(MrzRecord record) {
        // A null record or a null format throws NullPointerException here. Each case builds a new
        // wrapper around the same record.
        switch (record.format) {
            case FRENCH_ID:
                return new FrenchIdRecord(record);

            case PASSPORT:
                return new MrpRecordWrapper(record);

            case MRTD_TD1:
                return new MrtdTd1RecordWrapper(record);

            case MRTD_TD2:
                return new MrtdTd2RecordWrapper(record);

            case MRV_VISA_A:
                return new MrvARecordWrapper(record);

            case MRV_VISA_B:
                return new MrvBRecordWrapper(record);

            case SLOVAK_ID_234:
                return new SlovakId2_34RecordWrapper(record);

            // Any format without its own wrapper falls back to the plain MrzRecordBase.
            default:
                return new MrzRecordBase(record);
        }
    }
}
