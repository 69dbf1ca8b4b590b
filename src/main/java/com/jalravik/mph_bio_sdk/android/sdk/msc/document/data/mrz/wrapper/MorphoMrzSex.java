/*
 * Pairs each MRZ sex value of the dramevik library with a constant here, and a map built at class
 * load keys library values to constant names so getEnum can go back. An unmapped value hands null
 * to valueOf, which throws NullPointerException.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper;

import com.dramevik.mrz.types.MrzSex;

import java.util.HashMap;
import java.util.Map;

public enum MorphoMrzSex {
    MALE(MrzSex.Male), /**< Sex is Male */
    FEMALE(MrzSex.Female), /**< Sex is Female */
    UNSPECIFIED(MrzSex.Unspecified); /**< Sex is Unspecified */

    private static final Map<MrzSex, String> enum2enum = new HashMap<>();
    static {
        for (MorphoMrzSex elt : values()) {
            enum2enum.put(elt.getValue(), elt.name());
        }
    }

    private final MrzSex mscValue;

    MorphoMrzSex(MrzSex mscValue) {
        this.mscValue = mscValue;
    }

    public MrzSex getValue() {
        return this.mscValue;
    }

    public static MorphoMrzSex getEnum(MrzSex type) {
        return valueOf(enum2enum.get(type));
    }
}
