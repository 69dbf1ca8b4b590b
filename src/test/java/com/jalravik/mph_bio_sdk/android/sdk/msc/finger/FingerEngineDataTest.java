package com.jalravik.mph_bio_sdk.android.sdk.msc.finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.dramevik.capture.finger.api.model.FingerBox;
import com.dramevik.fingercapturesdk.FingerPosition;
import com.dramevik.smartsdk.analytics.event.MscFingers;
import com.google.gson.Gson;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation;

import org.junit.Test;

import java.util.List;

/** What the finger handler reads from the capture engine: the fingers' JSON (204825) and location codes (197892). */
public class FingerEngineDataTest {
    @Test
    public void engineFingersJson_givesTopLeftBoxes_andNoFingersGiveNone() {
        String json = "{\"fingers\":[{\"x\":100,\"y\":60,\"width\":41,\"height\":20,\"orientation\":90}],"
                + "\"previewWidth\":640,\"previewHeight\":480}";
        assertEquals(List.of(new FingerBox(80, 50, 41, 20, 640, 480, 90)),
                new Gson().fromJson(json, MscFingers.class).toFingerBoxes());
        assertEquals(List.of(), new Gson().fromJson("{}", MscFingers.class).toFingerBoxes());
    }

    @Test
    public void engineLocationCodes_matchTheFingerModulesPositions_andUnknownCodesThrow() {
        for (FingerPosition position : FingerPosition.values()) {
            if (position == FingerPosition.LATENT) continue;
            String name = position.name().startsWith("HAND") ? position.name() : "FINGER_" + position.name();
            BiometricLocation location = BiometricLocation.getBiometricLocationFromMSC(position.getCode());
            assertEquals(name, location.name());
            assertEquals(position.getCode(), BiometricLocation.getMSCBiometricLocation(location));
        }
        assertEquals(BiometricLocation.FINGER_LEFT_THUMB,
                BiometricLocation.getBiometricLocationFromMSC(BiometricLocation.getMSCBiometricLocation(BiometricLocation.FINGER_LEFT_THUMB)));
        assertThrows(IllegalArgumentException.class, () -> BiometricLocation.getBiometricLocationFromMSC(-1));
        assertThrows(IllegalArgumentException.class, () -> BiometricLocation.getMSCBiometricLocation(BiometricLocation.FACE_FRONTAL));
    }
}
