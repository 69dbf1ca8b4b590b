package com.dramevik.mrz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dramevik.mrz.records.MRP;
import com.dramevik.mrz.types.MrzSex;

import org.junit.Test;

public class MrzParserTest {
    private static final String LINE1 = "P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<";
    private static final String LINE2 = "L898902C36UTO7408122F1204159ZE184226B<<<<<10";

    @Test
    public void readsPassport() {
        MRP mrp = (MRP) MrzParser.parse(LINE1 + "\n" + LINE2);
        assertEquals("ERIKSSON", mrp.surname);
        assertEquals("ANNA MARIA", mrp.givenNames);
        assertEquals("L898902C3", mrp.documentNumber);
        assertEquals("UTO", mrp.nationality);
        assertEquals("UTO", mrp.issuingCountry);
        assertEquals(MrzSex.Female, mrp.sex);
        assertEquals("740812", mrp.dateOfBirth.toMrz());
        assertEquals("120415", mrp.expirationDate.toMrz());
        assertEquals("ZE184226B", mrp.personalNumber);
    }

    @Test
    public void refusesWrongCheckDigit() {
        try {
            MrzParser.parse(LINE1 + "\n" + LINE2.replace("7408122", "7408123"));
            fail();
        } catch (MrzParseException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Wrong mrz checksum"));
        }
    }
}
