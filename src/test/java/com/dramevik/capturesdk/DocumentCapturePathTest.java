package com.dramevik.capturesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dramevik.mrz.MrzParseException;
import com.dramevik.mrz.MrzParser;
import com.jalravik.mph_bio_sdk.android.sdk.msc.async.MscAsyncCallbacks;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMrzRecord;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper.IMrzMRPRecord;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper.MorphoMrzDocumentFormat;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper.MorphoMrzSex;
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.BioCaptureHandlerError;

import morpho.urt.msc.models.RTBuffer;
import morpho.urt.msc.mscengine.MSCEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The document capture path's engine start and MRZ reading, as far as they join the build. */
@RunWith(RobolectricTestRunner.class)
public class DocumentCapturePathTest {
    private static final String LINE_1 = "P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<";
    private static final String LINE_2 = "L898902C36UTO7408122F1204159ZE184226B<<<<<10";

    @Test
    public void engineStartWithoutLicence_reachesCallbacksAsLicenceError() {
        List<Object> seen = new ArrayList<>();
        MscAsyncCallbacks<Object> callbacks = new MscAsyncCallbacks<Object>() {
            public void onPreExecute() { seen.add("pre"); }
            public void onSuccess(Object result) { seen.add(result); }
            public void onError(BioCaptureHandlerError error) { seen.add(error); }
        };
        AsyncRunner.INSTANCE.launch(() -> {
            int status = MSCEngine.Init(3, MscAppType.MSC_APP_MRZ.getMscValue(), 0, 0,
                    (level, message) -> { }, 0, new RTBuffer[0], new RTBuffer());
            if (status != 0) {
                throw MscExceptionFactory.fromCode(status);
            }
            return MSCEngine.getInstance();
        }, new MscCallbackAdapter(callbacks));
        for (int i = 0; i < 200 && seen.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        assertEquals(List.of("pre", BioCaptureHandlerError.MSC_ERR_LICENSE), seen);
    }

    @Test
    public void passportMrz_parsesIntoRecord_andWrongCheckDigitIsAChecksumError() {
        IMrzRecord record = MrzRecordFactory.create(MrzParser.parse(LINE_1 + "\n" + LINE_2));
        assertTrue(record instanceof IMrzMRPRecord);
        assertEquals(MorphoMrzDocumentFormat.PASSPORT, record.getDocumentFormat());
        assertEquals("ERIKSSON", record.getSurname());
        assertEquals("ANNA MARIA", record.getGivenNames());
        assertEquals(MorphoMrzSex.FEMALE, record.getSex());
        assertEquals("L898902C3", record.getDocumentNumber());
        assertEquals("ZE184226B", ((IMrzMRPRecord) record).getPersonalNumber());
        try {
            MrzParser.parse(LINE_1 + "\n" + LINE_2.replace("7408122F", "7408123F"));
            fail("a wrong check digit must not parse");
        } catch (MrzParseException e) {
            // DocumentCaptureHandler reports WRONG_MRZ_CHECKSUM for exactly this message.
            assertTrue(e.getMessage(), e.getMessage().contains("Wrong mrz checksum"));
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
