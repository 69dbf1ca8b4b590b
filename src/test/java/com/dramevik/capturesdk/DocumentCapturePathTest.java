/*
 * Parses a two-line passport MRZ with MrzParser, maps the result into an IMrzRecord with
 * MrzRecordFactory, and checks the name, sex, document number, personal number and birth date it
 * holds. It then changes one check digit and expects the parser to throw. The two lines are joined
 * with a newline before parsing.
 */
package com.dramevik.capturesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dramevik.mrz.MrzParseException;
import com.dramevik.mrz.MrzParser;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMrzRecord;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper.IMrzMRPRecord;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper.MorphoMrzDocumentFormat;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper.MorphoMrzSex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The document capture path's MRZ reading, as far as it joins the build. */
@RunWith(RobolectricTestRunner.class)
public class DocumentCapturePathTest {
    /**
     * Both lines are 44 characters, the length of a passport MRZ line, with < as the filler.
     */
    private static final String LINE_1 = "P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<";
    private static final String LINE_2 = "L898902C36UTO7408122F1204159ZE184226B<<<<<10";

    @Test
    public void passportMrz_parsesIntoRecord_andWrongCheckDigitIsAChecksumError() {
        IMrzRecord record = MrzRecordFactory.create(MrzParser.parse(LINE_1 + "\n" + LINE_2));
        assertTrue(record instanceof IMrzMRPRecord);
        assertEquals(MorphoMrzDocumentFormat.PASSPORT, record.getDocumentFormat());
        assertEquals("ERIKSSON", record.getSurname());
        // The single < between the given names is expected to come out as a space.
        assertEquals("ANNA MARIA", record.getGivenNames());
        assertEquals(MorphoMrzSex.FEMALE, record.getSex());
        assertEquals("L898902C3", record.getDocumentNumber());
        assertEquals("ZE184226B", ((IMrzMRPRecord) record).getPersonalNumber());
        Calendar birth = Calendar.getInstance();
        birth.setTime(record.getDateOfBirth().getDate());
        // Calendar months count from zero, so the month is compared with the AUGUST constant
        // rather than with the 08 in 740812.
        assertEquals(Calendar.AUGUST, birth.get(Calendar.MONTH));
        assertEquals(12, birth.get(Calendar.DAY_OF_MONTH));
        try {
            // Under the ICAO 7-3-1 weighting the birth date 740812 sums to 49+12+0+56+3+2=122, so
            // its check digit is 2. Replacing it with 3 must make parsing fail.
            MrzParser.parse(LINE_1 + "\n" + LINE_2.replace("7408122F", "7408123F"));
            fail("a wrong check digit must not parse");
        } catch (MrzParseException e) {
            // DocumentCaptureHandler reports WRONG_MRZ_CHECKSUM for exactly this message.
            assertTrue(e.getMessage(), e.getMessage().contains("Wrong mrz checksum"));
        }
    }
}
