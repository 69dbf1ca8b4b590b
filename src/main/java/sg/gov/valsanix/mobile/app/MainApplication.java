/*
 * Application entry point for React Native: it owns a single ReactNativeHost whose package list
 * holds only AppPackage, and at start-up it installs PinnedOkHttpClientFactory as the factory
 * React Native's networking uses to build its OkHttp clients.
 */
package sg.gov.valsanix.mobile.app;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.modules.network.OkHttpClientProvider;

import java.util.ArrayList;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

    private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            // A new list is built on each call, and AppPackage is the only package registered.
            List<ReactPackage> packages = new ArrayList<>();
            packages.add(new AppPackage());
            return packages;
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set in Application.onCreate, so the factory is in place before any activity starts React
        // Native.
        OkHttpClientProvider.setOkHttpClientFactory(new PinnedOkHttpClientFactory());
    }
}
