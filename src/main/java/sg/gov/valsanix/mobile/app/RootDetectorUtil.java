/*
 * React Native native module that registers under the JavaScript name "RootDetectorUtil" and adds
 * nothing beyond the base class.
 */
package sg.gov.valsanix.mobile.app;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class RootDetectorUtil extends ReactContextBaseJavaModule {

    RootDetectorUtil(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "RootDetectorUtil";
    }
}
