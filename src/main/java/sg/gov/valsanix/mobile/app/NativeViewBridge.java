/*
 * Lets JavaScript open two native screens: a custom web view given a URL and title, or the
 * document scanner set to MRZ documents with a title. Each call starts the new activity from the
 * current activity, which must exist at that moment.
 */
package sg.gov.valsanix.mobile.app;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dramevik.biometrics.document.DocumentType;
import com.dramevik.biometrics.scanner.ScannerActivity;

public class NativeViewBridge extends ReactContextBaseJavaModule {
    private static final String TAG = "NativeViewBridge";
    /**
     * Field initializers run after super(context), so this already holds the module's context.
     */
    ReactApplicationContext context = getReactApplicationContext();

    NativeViewBridge(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "NativeViewBridge";
    }

    /**
     * Accepts and ignores listener registration; this module emits no events.
     */
    @ReactMethod
    public void addListener(String eventName) {
        // No-op.
    }

    @ReactMethod
    public void changeToCustomWebView(String url, String menuTitle) {
        Intent intent = new Intent(context, CustomWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", menuTitle);
        getCurrentActivity().startActivity(intent);
    }

    @ReactMethod
    public void changeToNativeView(String menuTitle) {
        Intent intent = new Intent(context, ScannerActivity.class);
        Bundle bundle = new Bundle();
        // The type goes in as a Serializable under 'documentType'; putExtras copies it into the
        // intent's extras beside 'title'.
        bundle.putSerializable("documentType", DocumentType.MRZ);
        intent.putExtras(bundle);
        intent.putExtra("title", menuTitle);
        getCurrentActivity().startActivity(intent);
    }

    @ReactMethod
    public void removeListeners(Integer count) {
        // No-op.
    }
}
