/*
 * Registers the app's native modules with React Native: each call builds a new list holding one
 * new instance of each of seven modules, all bound to the same application context, and supplies
 * no view managers.
 */
package sg.gov.valsanix.mobile.app;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.ReactPackage;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules
                            (ReactApplicationContext reactContext) {
    List<NativeModule> modules = new ArrayList<>();

    modules.add(new AppConfig(reactContext));
    modules.add(new BioSDK(reactContext));
    modules.add(new NativeViewBridge(reactContext));
    modules.add(new Crypto(reactContext));
    modules.add(new VehicleNoValidator(reactContext));
    modules.add(new RootDetectorUtil(reactContext));
    modules.add(new AutoScreenBrightness(reactContext));

    return modules;
  }

  @Override
  public List<ViewManager> createViewManagers
                           (ReactApplicationContext reactContext) {
    // Returns an empty list, so this package adds no native UI components.
    return Collections.emptyList();
  }
}
