/*
 * React Native native module that registers under the JavaScript name "Crypto" and adds nothing
 * beyond the base class.
 */
package sg.gov.valsanix.mobile.app;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class Crypto extends ReactContextBaseJavaModule {

    Crypto(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "Crypto";
    }
}
