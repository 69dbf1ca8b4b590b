package sg.gov.valsanix.mobile.app;

import android.os.Bundle;

import com.facebook.react.r_2;
import com.facebook.react.s_2;

public final class MainActivity extends r_2 {

    /**
     * Name of the React component this activity renders.
     */
    @Override
    protected String k() {
        return "sgac";
    }

    /**
     * Creates the delegate that renders the component named by {@link #k()}.
     */
    @Override
    protected s_2 j() {
        return new com.facebook.react.defaults.d_2(
                this,
                k(),
                com.facebook.react.defaults.c_2.a()
        );
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Show the boot splash theme before the activity is created.
        com.zoontek.rnbootsplash.a_2.a(this, Styles.BootTheme);
        super.onCreate(null);
    }
}
