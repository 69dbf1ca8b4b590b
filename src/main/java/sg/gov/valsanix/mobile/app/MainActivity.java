package sg.gov.valsanix.mobile.app;

import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;

public final class MainActivity extends ReactActivity {

    /**
     * Name of the React component this activity renders.
     */
    @Override
    protected String getMainComponentName() {
        return "sgac";
    }

    /**
     * Creates the delegate that renders the component named by {@link #getMainComponentName()}.
     */
    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new com.facebook.react.defaults.DefaultReactActivityDelegate(
                this,
                getMainComponentName(),
                com.facebook.react.defaults.DefaultNewArchitectureEntryPoint.getFabricEnabled()
        );
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Show the boot splash theme before the activity is created.
        com.zoontek.rnbootsplash.RNBootSplash.init(this, Styles.BootTheme);
        super.onCreate(null);
    }
}
