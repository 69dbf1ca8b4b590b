/*
 * Exposes a vehicle number check to JavaScript: checkVehicleNo resolves its promise with whatever
 * b_2.b returns, and when that throws c_2 it logs the message and resolves false instead of
 * rejecting.
 */
package sg.gov.valsanix.mobile.app;

import ah.b_2;
import ah.c_2;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class VehicleNoValidator extends ReactContextBaseJavaModule {
    private static final String TAG = "VehicleNoValidator";

    VehicleNoValidator(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "VehicleNoValidator";
    }

    @ReactMethod
    public void checkVehicleNo(final String vehicleNo, Promise promise) {

        try {
            // Exceptions other than c_2 are not caught here.
            promise.resolve(b_2.b(vehicleNo));
        } catch (c_2 exception) {
            Log.e(TAG, exception.getMessage());
            promise.resolve(false);
        }
    }

}
