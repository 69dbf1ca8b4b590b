/*
 * React Native native module that registers under the JavaScript name "AppConfig" and adds nothing
 * beyond the base class.
 */
package sg.gov.valsanix.mobile.app;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class AppConfig extends ReactContextBaseJavaModule {

    AppConfig(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "AppConfig";
    }
}
