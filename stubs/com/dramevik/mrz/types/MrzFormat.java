// Stands in for the outside MRZ-parser library com.dramevik.mrz, which no registry serves.
// The MRZ layouts the library tells apart.
package com.dramevik.mrz.types;

public enum MrzFormat {
    FRENCH_ID, PASSPORT, MRTD_TD1, MRTD_TD2, MRV_VISA_A, MRV_VISA_B, SLOVAK_ID_234
}
