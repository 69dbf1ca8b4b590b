/*
 * Robolectric tests of VehicleNoValidator.checkVehicleNo, which answers through a promise whether
 * a vehicle number's final check letter fits the rest. check() passes a RecordedPromise and reads
 * its value right after the call. These tests therefore rely on the promise being resolved before
 * checkVehicleNo returns.
 */
package sg.gov.valsanix.mobile.app;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.RecordedPromise;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VehicleNoValidatorTest {
    private final VehicleNoValidator validator =
            new VehicleNoValidator(new ReactApplicationContext(RuntimeEnvironment.getApplication()));

    private Object check(String vehicleNo) {
        RecordedPromise promise = new RecordedPromise();
        validator.checkVehicleNo(vehicleNo, promise);
        return promise.getValue();
    }

    @Test
    public void checkVehicleNo_resolvesWhetherTheCheckLetterIsRight() {
        assertEquals(true, check("SBA1234G"));
        assertEquals(true, check("SBS3229P"));
        // Same prefix and digits as the first valid number but a different last letter, so only
        // the check letter makes this false.
        assertEquals(false, check("SBA1234A"));
    }

    @Test
    public void checkVehicleNo_resolvesFalseForAnEmptyNumber() {
        assertEquals(false, check(""));
    }
}
